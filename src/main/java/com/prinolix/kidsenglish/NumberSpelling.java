/*
 * Spells the number words One to Ten one letter at a time with each letter's sound, then animates
 * the number's picture and plays the number's own sound. currentIndex selects the same slot in
 * three parallel arrays. The previous and next buttons move it within 0 to 9, clear every pending
 * post on handler and start the spelling again. The spelling is a chain of delayed posts on
 * handler, started from onResume, so it begins after onCreate and restarts after each pause.
 * onPause and onDestroy clear the posts and release the shared player.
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

/**
 * Spells the words One to Ten letter by letter, playing each letter's sound, then plays the
 * number.
 */
public class NumberSpelling extends BaseActivity {
    private AdView adView;
    private ImageView numberImage, btnPrevious, btnNext, btnBack, btnHome;
    private TextView numberWord;
    /**
     * numberWords, numberImages and numberAudios are parallel arrays of 10.
     */
    private String[] numberWords = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"};
    private int[] numberImages = {R.drawable.number1, R.drawable.number2, R.drawable.number3, R.drawable.number4,
            R.drawable.number5, R.drawable.number6, R.drawable.number7, R.drawable.number8, R.drawable.number9,
            R.drawable.number10};
    private int[] numberAudios = {R.raw.number1, R.raw.number2, R.raw.number3, R.raw.number4, R.raw.number5,
            R.raw.number6, R.raw.number7, R.raw.number8, R.raw.number9, R.raw.number10};
    private int currentIndex = 0;
    /**
     * This handler carries the letter posts, the final number sound and the delayed back and home
     * navigation. removeCallbacksAndMessages(null) clears all of them at once.
     */
    private Handler handler;
    private Animation buttonClickAnimation, imageAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_spelling);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        numberImage = findViewById(R.id.numberImage);
        numberWord = findViewById(R.id.numberWord);
        adView = findViewById(R.id.adView);
        handler = new Handler();

        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });
        btnNext.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showNextView();
        });
        numberImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(this, numberAudios[currentIndex]);
        });
        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            handler.postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, NumbersInnerLayout.class), 400);
        });
        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            handler.postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, MainActivity.class), 400);
            // The static MainActivity.position is set to 3 at once, while the move home waits 400
            // ms.
            MainActivity.position = 3;
        });

        // The spelling starts in onResume, which follows onCreate.
        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // At index 9 the index does not move, but the word is still spelled again from its first
        // letter.
        if (currentIndex < numberWords.length - 1) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }
        btnNext.setVisibility(currentIndex >= numberWords.length - 1 ? View.INVISIBLE : View.VISIBLE);
        // Drops the previous word's queued letters before the new spelling starts.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    /**
     * One letter every 1500 ms with its sound, then the number's sound 1500 ms after the last.
     */
    private void startSpellingAnimation() {
        // word is fixed when the posts are scheduled, but the posts read currentIndex only when
        // they run. currentIndex changes only in showNextView and showPreviousView, which clear
        // handler on the main thread before any old post can run, so each post reads the index its
        // word came from.
        String word = numberWords[currentIndex];
        // A fresh builder is made on each call, so a restarted spelling shows "T", "Th" and so on
        // again instead of appending to the old text.
        StringBuilder currentWord = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            char letter = word.charAt(i);
            // The letter is lowercased before lookup, so 'T' finds the raw sound named "t".
            int audioResourceID = getResources().getIdentifier(
                    String.valueOf(letter).toLowerCase(), "raw", getPackageName());
            // This is an effectively final copy of i for the lambda, used to tell which post holds
            // the last letter.
            int letterIndex = i;
            handler.postDelayed(() -> {
                ExtraServices.playMusic(this, audioResourceID);
                currentWord.append(letter);
                numberWord.setText(currentWord.toString());
                numberImage.setImageResource(numberImages[currentIndex]);
                // Only the last letter's post schedules the number sound, 1500 ms after that
                // letter. For "Three", the letters come at 0, 1500, 3000, 4500 and 6000 ms and the
                // number at 7500 ms.
                if (letterIndex == word.length() - 1) {
                    handler.postDelayed(() -> {
                        ExtraServices.playMusic(this, numberAudios[currentIndex]);
                        numberImage.startAnimation(imageAnimation);
                    }, 1500);
                }
            }, i * 1500L);
        }
    }

    private void loadInterstitialAds() {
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
        // Clears the pending letters and the number sound so nothing plays while the screen is
        // hidden. onResume then spells the word again from the start.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after a pause, which cleared all pending posts: the spelling restarts from the first letter.
        startSpellingAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }
}
