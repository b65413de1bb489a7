/*
 * Browses 12 animals one at a time: Previous and Next move an index through the parallel name,
 * image and sound tables, refresh the name and picture, and play that animal's call. On start it
 * plays an intro clip, swings the spelling button, and after 3.5 s plays the current animal's
 * call. Any move, or a tap on the spelling button, cancels that pending call. The spelling button
 * opens AnimalSpelling, and onPause clears the handler and releases the player.
 */
package com.prinolix.kidsenglish;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class Animals extends BaseActivity {
    private ImageView btnBack, btnPrevious, btnNext, animalImage, spelling;
    private TextView animalName;
    /**
     * animalNames, animalImages and animalAudios are parallel arrays of 12 and must stay in the same
     * order.
     */
    private String[] animalNames = {
            "Elephant", "Tiger", "Monkey", "Lion",
            "Zebra", "Bear", "Camel", "Deer",
            "Giraffe", "Fox", "kangaroo", "Hippopotamus"
    };
    private int[] animalImages = {
            R.drawable.phonics5e, // Elephant
            R.drawable.phonics20t, // Tiger
            R.drawable.phonics13m, // Monkey
            R.drawable.phonics12l, // Lion
            R.drawable.phonics26z, // Zebra
            R.drawable.animal1_bear, // Bear
            R.drawable.animal2_camel, // Camel
            R.drawable.animal3_deer, // Deer
            R.drawable.animal4_giraffe, // Giraffe
            R.drawable.animal5_fox, // Fox
            R.drawable.animal6_kangaroo, // Kangaroo
            R.drawable.animal7_hippo // Hippopotamus
    };
    private int[] animalAudios = {
            R.raw.animal8_elephant, // Elephant
            R.raw.animal9_tiger,   // Tiger
            R.raw.animal10_monkey, // Monkey
            R.raw.animal11_lion,   // Lion
            R.raw.animal12_zebra,  // Zebra
            R.raw.animal1_bear,    // Bear
            R.raw.animal2_camel,   // Camel
            R.raw.animal3_deer,    // Deer
            R.raw.animal4_giraffe, // Giraffe
            R.raw.animal5_fox,     // Fox
            R.raw.animal6_kangaroo, // Kangaroo
            R.raw.animal7_hippo    // Hippopotamus
    };
    /**
     * Only the two navigation methods change this, and they keep it within 0..11.
     */
    private int currentIndex = 0;
    private Handler handler;
    private AdView adView;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animals);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        animalImage = findViewById(R.id.animalImage);
        animalName = findViewById(R.id.animalName);
        spelling = findViewById(R.id.spelling);
        adView = findViewById(R.id.adView);

        // Carries only the 3.5 s intro call; Back uses its own Handler.
        handler = new Handler();

        Animation pendulumAnimation = AnimationUtils.loadAnimation(this, R.anim.pendulum_animation);
        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        // Play the animals audio and start the pendulum animation
        ExtraServices.playMusic(this, R.raw.animals);
        spelling.startAnimation(pendulumAnimation);

        // After 3.5 seconds play the current animal's audio
        handler.postDelayed(() -> {
            // The 3500 ms wait leaves room for the intro clip; the step reads currentIndex when it
            // fires, though any move cancels it before then.
            ExtraServices.playMusic(this, animalAudios[currentIndex]);
            animalImage.startAnimation(imageAnimation);
        }, 3500);

        // Set up click listeners
        animalImage.setOnClickListener(v -> ExtraServices.playMusic(this, animalAudios[currentIndex]));

        btnPrevious.setOnClickListener(v -> {
            animalImage.startAnimation(imageAnimation);
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });
        btnNext.setOnClickListener(v -> {
            animalImage.startAnimation(imageAnimation);
            v.startAnimation(buttonClickAnimation);
            showNextView();
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // Posted on a fresh Handler, so the clearing in onPause and in the navigation methods
            // does not cancel this navigation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish(Animals.this, MainActivity.class);

                }
            }, 400);
            MainActivity.position = 11;
        });

        spelling.setOnClickListener(v -> {
            // Cancels the pending intro call so it does not play over the spelling screen; this
            // activity stays under AnimalSpelling.
            handler.removeCallbacksAndMessages(null);
            startActivity(new Intent(Animals.this, AnimalSpelling.class));
        });
        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // At the last entry nothing changes and Next is hidden; from index 10, the move to 11 also
        // hides Next.
        if (currentIndex < animalNames.length - 1) {
            currentIndex++;
            updatedView();
            ExtraServices.playMusic(this, animalAudios[currentIndex]);
            // Clearing after the move drops the 3.5 s intro call, so it cannot play the new
            // animal's call a second time.
            handler.removeCallbacksAndMessages(null);
            btnPrevious.setVisibility(View.VISIBLE);

        }
        btnNext.setVisibility(currentIndex >= animalNames.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            updatedView();
            ExtraServices.playMusic(this, animalAudios[currentIndex]);
            handler.removeCallbacksAndMessages(null);
            btnNext.setVisibility(View.VISIBLE);
        }
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void updatedView() {
        // Only the name and picture change here; the callers play the sound.
        animalName.setText(animalNames[currentIndex]);
        animalImage.setImageResource(animalImages[currentIndex]);
    }

    private void loadInterstitialAds() {
        // Only the exact value "ON" loads an interstitial and initialises the ads SDK.
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this, MainActivity.class);
        MainActivity.position = 11;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the intro call if the screen is left within 3.5 s; this class queues nothing again
        // on return.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        // Remove any pending posts when the activity is destroyed
        handler.removeCallbacksAndMessages(null);
    }

}
