/*
 * Lets a child step through the numbers 0 to 100, showing each number's picture and playing its
 * sound, then leave through an interstitial ad to the numbers menu or home. onCreate resolves all
 * 101 picture and sound ids by name, wires the buttons and plays the first number at once.
 * showNextView and showPreviousView keep currentIndex within 0 to 100, redraw through updateView
 * and play the new sound. onPause and onDestroy release the shared player.
 */
package com.prinolix.kidsenglish;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.BannerAds;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;
import com.google.android.gms.ads.AdView;

/**
 * Shows one number at a time, 0 to 100. currentIndex is the number itself and selects the picture
 * and the sound "number0" to "number100", both looked up by name.
 */
public class Numbers extends BaseActivity {
    private ImageView btnNext, btnPrevious, btnBack, btnHome, numberImage;
    private AdView adView;
    private int currentIndex = 0;
    /**
     * The arrays are sized 101, so index 100 is the last. Each slot holds the id for "number"
     * followed by its index, or 0 when no resource has that name.
     */
    private int[] numberImages = new int[101];
    private int[] numberAudios = new int[101];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);

        for (int i = 0; i < numberImages.length; i++) {
            // For i = 42 both lookups use the name "number42". The picture and the sound share a
            // name and differ only in resource type.
            numberImages[i] = getResources().getIdentifier("number" + i, "drawable", getPackageName());
            numberAudios[i] = getResources().getIdentifier("number" + i, "raw", getPackageName());
        }

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        numberImage = findViewById(R.id.numberImage);
        adView = findViewById(R.id.adView);

        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnPrevious.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            showPreviousView();
        });
        btnNext.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            showNextView();
        });
        numberImage.setOnClickListener(view -> {
            ExtraServices.playMusic(this, numberAudios[currentIndex]);
            view.startAnimation(imageAnimation);
        });

        // There is no intro clip for numbers: the first number plays at once.
        ExtraServices.playMusic(this, numberAudios[currentIndex]);
        numberImage.startAnimation(imageAnimation);

        btnBack.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            // Navigation runs 400 ms after the tap on a new Handler. This screen keeps no handler
            // of its own to clear.
            new Handler().postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, NumbersInnerLayout.class), 400);
        });
        btnHome.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, MainActivity.class), 400);
            // position is set to 3 for the numbers section at once, while the move home waits 400
            // ms.
            MainActivity.position = 3;
        });
        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // The index stops at 100. Further taps only keep btnNext hidden.
        if (currentIndex < numberImages.length - 1) {
            currentIndex++;
            updateView();
            ExtraServices.playMusic(this, numberAudios[currentIndex]);
            btnPrevious.setVisibility(View.VISIBLE);
        }
        btnNext.setVisibility(currentIndex >= numberImages.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            updateView();
            ExtraServices.playMusic(this, numberAudios[currentIndex]);
            btnNext.setVisibility(View.VISIBLE);
        }
        // btnPrevious is hidden exactly at 0 and shown at every other number.
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateView() {
        numberImage.setImageResource(numberImages[currentIndex]);
    }

    private void loadInterstitialAds() {
        // Only the exact, case-sensitive "ON" loads an interstitial here.
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this, NumbersInnerLayout.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the shared player so a number does not keep sounding while the screen
        // is hidden. Nothing is scheduled here that would need clearing.
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
    }
}
