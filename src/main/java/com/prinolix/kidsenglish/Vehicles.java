/*
 * Lets a child step through 14 vehicles, using three parallel arrays of names, images and sounds
 * indexed by currentIndex. Previous and next move the index, refresh the name and image, play that
 * vehicle's sound and hide the arrow at either end. One Handler carries both the delayed first
 * narration and the delayed back navigation. Most taps clear it first, so old audio does not play
 * over a new item. Leaving through the back button or system back goes through InitAds, which may
 * show an interstitial before opening MainActivity and finishing this screen.
 */
package com.prinolix.kidsenglish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;

public class Vehicles extends BaseActivity {

    /**
     * Stays between 0 and 13, because showNextView and showPreviousView check the bounds before
     * changing it.
     */
    private int currentIndex = 0; // Start with "Aeroplane"
    // Views
    private ImageView btnPrevious, btnNext,btnBack, vehicleImage;
    private TextView vehicleName;
    private ImageView spelling;
    private Handler handler;

    // List of vehicle names and corresponding images
    private String[] vehicleNames = {
            "Aeroplane", "Car", "Motor Bike", "Bicycle", "Ambulance", "Bus", "Helicopter", "Boat", "Ship", "Train", "Truck", "Parachute", "School Bus", "Police Car"
    };

    /**
     * vehicleNames, vehicleImages and vehicleAudios must keep the same order and length, since one
     * currentIndex reads all three.
     */
    private int[] vehicleImages = {
            R.drawable.vehicle1aeroplane,
            R.drawable.vehicle2car,
            R.drawable.vehicle3motorbike,
            R.drawable.vehicle4cycle,
            R.drawable.vehicle5ambulance,
            R.drawable.vehicle6bus,
            R.drawable.vehicle7helicopter,
            R.drawable.vehicle8boat,
            R.drawable.vehicle9ship,
            R.drawable.vehicle10train,
            R.drawable.vehicle11truck,
            R.drawable.vehicle12parachute,
            R.drawable.vehicle13schoolbus,
            R.drawable.vehicle14policecar
    };

    private int[] vehicleAudios = {
            R.raw.vehicle1_aeroplane,
            R.raw.vehicle2_car,
            R.raw.vehicle3_bike,
            R.raw.vehicle4_bicycle,
            R.raw.vehicle5_ambulance,
            R.raw.vehicle6_bus,
            R.raw.vehicle7_helocopter,
            R.raw.vehicle8_boat,
            R.raw.vehicle9_ship,
            R.raw.vehicle10_train,
            R.raw.vehicle11_truck,
            R.raw.vehicle12_parachute,
            R.raw.vehicle13_schoolbus,
            R.raw.vehicle14_policecar
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles);

        // Initialize views
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        vehicleImage = findViewById(R.id.vehicleImage);
        vehicleName = findViewById(R.id.vehicleName);
        spelling = findViewById(R.id.spelling);

        // Created before any listener can post to it. Clearing it cancels whichever of the
        // narration or the back navigation is still pending.
        handler = new Handler();
        // Load animations
        Animation clickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation pendulumAnimation = AnimationUtils.loadAnimation(this, R.anim.pendulum_animation);
        Animation rightLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.right_left_animation);
        // Apply animation
        vehicleImage.startAnimation(rightLeftAnimation);
        spelling.startAnimation(pendulumAnimation);

        // audio
        ExtraServices.playMusic(Vehicles.this,R.raw.vehicles);

        // Tap the vehicle image to play the corresponding audio
        vehicleImage.setOnClickListener(v -> ExtraServices.playMusic(Vehicles.this, vehicleAudios[currentIndex]));

        // Previous button click logic
        btnPrevious.setOnClickListener(v -> {
            // Remove pending callbacks and play the new audio
            handler.removeCallbacksAndMessages(null);
            v.startAnimation(clickAnimation);
            showPreviousView();
            vehicleImage.startAnimation(rightLeftAnimation);
        });

        // Initially play the audio after 3 seconds
        handler.postDelayed(() -> ExtraServices.playMusic(Vehicles.this, vehicleAudios[currentIndex]), 3000);

        // Next button click logic
        btnNext.setOnClickListener(v -> {
            // Remove pending callbacks and play the new audio
            handler.removeCallbacksAndMessages(null);
            v.startAnimation(clickAnimation);
            showNextView();
            vehicleImage.startAnimation(rightLeftAnimation);
        });

        // Back button click logic
        btnBack.setOnClickListener(v -> {
            v.startAnimation(clickAnimation);
            // Add a short delay to allow the click animation to display before switching activities
            handler.postDelayed(() -> InitAds.showInterstitialAdAndFinish(Vehicles.this,MainActivity.class), 400);
            // This runs at once, 400 ms before the posted navigation, so the value is already 6
            // when MainActivity is started. A previous or next tap within those 400 ms clears the
            // handler and cancels the navigation.
            MainActivity.position = 6;
        });

        // spelling click logic
        spelling.setOnClickListener(v -> {
            // Remove pending callbacks
            handler.removeCallbacksAndMessages(null);
            // Clearing first stops the delayed narration from playing over the spelling screen.
            // That screen opens on top without finishing this one.
            startActivity(new Intent(Vehicles.this, VehicleSpelling.class));
        });
        loadInterstitialAds();
    }

    // Next view logic
    private void showNextView() {
        // Example with 14 names, where the last index is 13: from 12 a tap moves to 13, shows and
        // plays Police Car and hides btnNext. At 13 the index stays put and btnNext stays hidden.
        if (currentIndex < vehicleNames.length - 1) {
            currentIndex++;
            updatedView();
            ExtraServices.playMusic(Vehicles.this, vehicleAudios[currentIndex]);
            btnPrevious.setVisibility(View.VISIBLE);
        }
        btnNext.setVisibility(currentIndex >= vehicleNames.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    // Previous view logic
    private void showPreviousView() {
        // At index 0 a tap changes nothing and keeps btnPrevious hidden. From index 1 it moves to
        // 0, plays Aeroplane and hides the arrow.
        if (currentIndex > 0) {
            currentIndex--;
            updatedView();
            ExtraServices.playMusic(Vehicles.this, vehicleAudios[currentIndex]);
            btnNext.setVisibility(View.VISIBLE);
        }
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    // Update UI elements when the vehicle changes
    private void updatedView() {
        // Only the name and image change here. The callers play the sound separately, after this
        // update.
        vehicleName.setText(vehicleNames[currentIndex]);
        vehicleImage.setImageResource(vehicleImages[currentIndex]);
    }

    //Interstitial Ads
    private void loadInterstitialAds() {
        // Both the load and the SDK initialization are skipped unless AdsControl.interstitial is
        // exactly "ON".
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad path opens MainActivity and finishes this screen, either at once or after the
        // interstitial closes or fails to show.
        InitAds.showInterstitialAdAndFinish(Vehicles.this,MainActivity.class);
        MainActivity.position = 6;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending narration or navigation so nothing fires while the screen is not in
        // front, and frees the shared player.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup, so no posted callback or playing sound outlives the activity.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }
}
