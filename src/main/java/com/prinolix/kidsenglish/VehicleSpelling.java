/*
 * Spells 14 vehicle names one at a time, showing one more letter every 1500 ms with that letter's
 * sound, then playing the full word and animating the picture. Names, pictures and word audio sit
 * in parallel arrays read at currentIndex. Navigation, a tap on the name and onResume each clear
 * the shared handler before calling startSpellingAnimation, so only one sequence is queued.
 * onPause clears it and releases audio. Back returns to Vehicles and home to MainActivity, both
 * through an interstitial after 400 ms.
 */
package com.prinolix.kidsenglish;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.BannerAds;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class VehicleSpelling extends BaseActivity {
    /**
     * Only the spelling steps use this handler; the exits post on their own handlers.
     */
    private Handler handler;
    private int currentIndex = 0;
    private String[] vehicleNames;
    private int[] vehicleImages, vehicleAudios;
    private Animation buttonClickAnimation, imageAnimation;
    private ImageView btnPrevious, btnNext, btnBack, btnHome, vehicleImage;
    private TextView vehicleName;
    /**
     * startSpellingAnimation reads this list copy of vehicleNames, so both must list the same
     * vehicles in the same order.
     */
    private ArrayList<String> vehiclesNames;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_spelling);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        vehicleImage = findViewById(R.id.vehicleImage);
        vehicleName = findViewById(R.id.vehicleName);
        adView = findViewById(R.id.adView);
        handler = new Handler();

        vehicleNames = new String[]{"Aeroplane", "Car", "Motor Bike", "Bicycle", "Ambulance", "Bus", "Helicopter", "Boat",
                "Ship", "Train", "Truck", "Parachute", "School Bus", "Police Car"};

        vehicleImages = new int[]{R.drawable.vehicle1aeroplane, R.drawable.vehicle2car, R.drawable.vehicle3motorbike, R.drawable.vehicle4cycle,
                R.drawable.vehicle5ambulance, R.drawable.vehicle6bus, R.drawable.vehicle7helicopter, R.drawable.vehicle8boat, R.drawable.vehicle9ship,
                R.drawable.vehicle10train, R.drawable.vehicle11truck, R.drawable.vehicle12parachute, R.drawable.vehicle13schoolbus, R.drawable.vehicle14policecar};

        vehicleAudios = new int[]{R.raw.vehicle1_aeroplane, R.raw.vehicle2_car, R.raw.vehicle3_bike, R.raw.vehicle4_bicycle,
                R.raw.vehicle5_ambulance, R.raw.vehicle6_bus, R.raw.vehicle7_helocopter, R.raw.vehicle8_boat, R.raw.vehicle9_ship,
                R.raw.vehicle10_train, R.raw.vehicle11_truck, R.raw.vehicle12_parachute, R.raw.vehicle13_schoolbus, R.raw.vehicle14_policecar};

        vehiclesNames = new ArrayList<>(Arrays.asList(vehicleNames));
        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });

        btnNext.setOnClickListener(v -> {
            showNextView();
        });

        vehicleName.setOnClickListener(v -> {
            // Tapping the name spells the word again from its first letter.
            handler.removeCallbacksAndMessages(null);
            startSpellingAnimation();
        });

        vehicleImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(this, vehicleAudios[currentIndex]);
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);

            // This uses a separate handler, so clearing the spelling queue does not cancel the
            // exit.
            new Handler().postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(VehicleSpelling.this, Vehicles.class);
            }, 400);
        });

        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(this, MainActivity.class);
            }, 400);
            // Set immediately; the exit itself runs 400 ms later.
            MainActivity.position = 6;
        });

        startSpellingAnimation();

        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // At index 13 ("Police Car") the index stays where it is, but the word below is still
        // spelled again.
        if (currentIndex < (vehicleNames.length - 1)) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }

        // This compares against the picture array length, so with 14 entries Next hides at index
        // 13.
        if (currentIndex >= (vehicleImages.length - 1)) {
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }

        btnNext.startAnimation(buttonClickAnimation);
        btnNext.startAnimation(buttonClickAnimation);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void showPreviousView() {
        // At index 0 nothing moves and Previous is hidden. Any step back shows Next again.
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }

        if (currentIndex == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
        } else {
            btnPrevious.setVisibility(View.VISIBLE);
        }

        btnPrevious.startAnimation(buttonClickAnimation);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void startSpellingAnimation() {
        // Holds while currentIndex stays between 0 and 13.
        if (currentIndex < vehiclesNames.size()) {
            String currentVehicleText = vehiclesNames.get(currentIndex);
            StringBuilder vehicleStringBuilder = new StringBuilder();

            // Letter i appears at i * 1500 ms. For example, "Aeroplane" shows its nine letters
            // from 0 to 12000 ms, and its word plays at 13500 ms.
            for (int i = 0; i < currentVehicleText.length(); i++) {
                char letter = currentVehicleText.charAt(i);
                // Lowercasing turns a letter into a raw resource name, so "A" becomes "a". For the
                // space in "Motor Bike", getIdentifier finds no resource and returns 0.
                String fileName = Character.toString(letter).toLowerCase();
                int resourceId = getResources().getIdentifier(fileName, "raw", getPackageName());
                // Copied into a final local so the lambda can check whether this is the last
                // letter.
                final int index = i;

                handler.postDelayed(() -> {
                    ExtraServices.playMusic(this, resourceId);
                    // Each run builds into its own builder, so the text grows again from the first
                    // letter on every restart.
                    vehicleStringBuilder.append(letter);
                    vehicleName.setText(vehicleStringBuilder.toString());
                    // currentIndex is read when the callback fires. The clear before each restart
                    // keeps it on the word being spelled.
                    vehicleImage.setImageResource(vehicleImages[currentIndex]);

                    // Only the last letter's callback queues the word audio and picture animation,
                    // 1500 ms after the letter.
                    if (index == currentVehicleText.length() - 1) {
                        handler.postDelayed(() -> {
                            ExtraServices.playMusic(this, vehicleAudios[currentIndex]);
                            vehicleImage.startAnimation(imageAnimation);
                        }, 1500);
                    }
                }, i * 1500);
            }
        }
    }

    private void loadInterstitialAds() {
        // Interstitials load only when the flag is exactly "ON".
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(VehicleSpelling.this, Vehicles.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops queued letters and audio; onResume spells the word again from the beginning.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate's spelling is still queued on the first resume: it is dropped so that only one runs.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();

        handler.removeCallbacksAndMessages(null);
    }
}
