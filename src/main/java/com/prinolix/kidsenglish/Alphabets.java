/*
 * Lets a child step through the 26 letters, showing each letter's picture and playing its sound,
 * then leave through an interstitial ad to the alphabet menu or home. onCreate resolves every
 * picture and sound id by name into two parallel arrays, wires the buttons, plays an intro clip
 * and schedules the first letter on handler. showNextView and showPreviousView keep currentIndex
 * within 0 to 25, redraw through updateView, play the new sound and cancel the pending first
 * letter. onPause and onDestroy cancel it too and release the shared player.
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
 * Shows one letter at a time, A to Z. currentIndex selects the picture "alphabet1a" to
 * "alphabet26z" and the letter's sound "a" to "z", both looked up by name.
 */
public class Alphabets extends BaseActivity {
    private ImageView btnNext, btnPrevious, btnBack, btnHome, alphabetLetter;
    private Handler handler;
    private AdView adView;
    private int currentIndex = 0;
    /**
     * Both arrays are indexed by currentIndex. A name with no matching resource leaves 0 in its
     * slot.
     */
    private int[] alphabetImages = new int[26];
    private int[] alphabetAudios = new int[26];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabets);

        for (int i = 0; i < alphabetImages.length; i++) {
            String letter = String.valueOf((char) ('a' + i));
            // For i = 2 the letter is 'c', so the picture name is "alphabet3c" and the sound name
            // is "c". The number in the picture name counts from one, while the array slot counts
            // from zero.
            alphabetImages[i] = getResources().getIdentifier("alphabet" + (i + 1) + letter, "drawable", getPackageName());
            alphabetAudios[i] = getResources().getIdentifier(letter, "raw", getPackageName());
        }

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        alphabetLetter = findViewById(R.id.alphabetLetter);
        adView = findViewById(R.id.adView);
        // Only this handler is cleared on navigation and pause. The back and home buttons post on
        // their own new Handlers, so clearing this one leaves their delayed navigation in place.
        handler = new Handler();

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
        alphabetLetter.setOnClickListener(view -> {
            ExtraServices.playMusic(this, alphabetAudios[currentIndex]);
            view.startAnimation(imageAnimation);
        });

        // The intro clip plays first, then the current letter 2500 ms later.
        ExtraServices.playMusic(this, R.raw.alphabets);
        handler.postDelayed(() -> {
            ExtraServices.playMusic(this, alphabetAudios[currentIndex]);
            alphabetLetter.startAnimation(imageAnimation);
        }, 2500);

        btnBack.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            // Navigation waits 400 ms after the tap, while the button's click animation plays.
            new Handler().postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, AlphabetsInnerLayout.class), 400);
        });
        btnHome.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, MainActivity.class), 400);
            // The static MainActivity.position is set to 2 at once, before the delayed navigation
            // runs.
            MainActivity.position = 2;
        });
        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // The guard keeps currentIndex at most 25. A tap on Z changes nothing, but the visibility
        // line below still runs and keeps btnNext hidden.
        if (currentIndex < alphabetImages.length - 1) {
            currentIndex++;
            updateView();
            ExtraServices.playMusic(this, alphabetAudios[currentIndex]);
            // Cancels the startup clip so it does not play over the letter just chosen.
            handler.removeCallbacksAndMessages(null);
            btnPrevious.setVisibility(View.VISIBLE);
        }
        btnNext.setVisibility(currentIndex >= alphabetImages.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            updateView();
            ExtraServices.playMusic(this, alphabetAudios[currentIndex]);
            handler.removeCallbacksAndMessages(null);
            btnNext.setVisibility(View.VISIBLE);
        }
        // btnPrevious is hidden exactly at index 0 and shown at every other index.
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateView() {
        alphabetLetter.setImageResource(alphabetImages[currentIndex]);
    }

    private void loadInterstitialAds() {
        // Only the exact string "ON" enables interstitials, because String.equals is
        // case-sensitive and so "on" does not match.
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this, AlphabetsInnerLayout.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here stops the first letter from playing if the screen is left within its 2500
        // ms delay.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }
}
