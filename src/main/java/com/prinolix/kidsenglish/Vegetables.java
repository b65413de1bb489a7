/*
 * Browses vegetables one at a time with a picture, a name and a spoken word, and opens the
 * spelling screen on request. On start it plays an intro sound and swings the spelling view. 3000
 * ms later it plays the current word and animates the picture. Previous and next move currentIndex
 * through the parallel arrays, redraw through updatedView, play the new word and clear the shared
 * handler, which also cancels the pending intro callback.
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
import com.prinolix.kidsenglish.Ads.BannerAds;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;
import com.google.android.gms.ads.AdView;

public class Vegetables extends BaseActivity {
    /**
     * This handler holds the delayed intro word and the delayed exit, so clearing it cancels both.
     */
    private Handler handler;
    private int currentIndex = 0;
    private String[] vegetableNames;
    private int[] vegetableImages, vegetableAudios;
    private ImageView btnPrevious, btnNext, btnBack, vegetableImage, spelling;
    private TextView vegetableName;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetables);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        vegetableImage = findViewById(R.id.vegetableImage);
        vegetableName = findViewById(R.id.vegetableName);
        spelling = findViewById(R.id.spelling);
        adView = findViewById(R.id.adView);
        handler = new Handler();

        vegetableNames = new String[]{"Tomato", "Potato", "Eggplant", "Onion", "Bottle Gourd", "Broccoli", "Cauliflower",
                "Cabbage", "Pumpkin", "Mushroom", "Cucumber", "Beetroot", "Carrot", "Garlic", "Red chili", "Capsicum"};
        vegetableImages = new int[]{R.drawable.vegetable1_tomato, R.drawable.vegetable2_potato, R.drawable.vegetable3_eggplant,
                R.drawable.vegetable4_onion, R.drawable.vegetable5_bottlegourd, R.drawable.vegetable6_broccoli, R.drawable.vegetable7_cauliflower,
                R.drawable.vegetable8_cabbage, R.drawable.vegetable9_pumpkin, R.drawable.vegetable10_mushroom, R.drawable.vegetable11_cucumber,
                R.drawable.vegetable12_beetroot, R.drawable.vegetable13_carrot, R.drawable.vegetable14_garlic, R.drawable.vegetable15_redchili,
                R.drawable.vegetable16_capsicum};
        vegetableAudios = new int[]{R.raw.vegetable1_tomato, R.raw.vegetable2_potato, R.raw.vegetable3_eggplant,
                R.raw.vegetable4_onion, R.raw.vegetable5_bottlegourd, R.raw.vegetable6_broccoli, R.raw.vegetable7_cauliflower,
                R.raw.vegetable8_cabbage, R.raw.vegetable9_pumpkin, R.raw.vegetable10_mashroom, R.raw.vegetable11_cucumber,
                R.raw.vegetable12_beetroot, R.raw.vegetable13_carrot, R.raw.vegetable14_garlic, R.raw.vegetable15_redchili,
                R.raw.vegetable16_capsicum};

        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        Animation pendulumAnimation = AnimationUtils.loadAnimation(this, R.anim.pendulum_animation);

        ExtraServices.playMusic(this, R.raw.vegetables);
        spelling.startAnimation(pendulumAnimation);

        handler.postDelayed(() -> {
            // currentIndex is read when this fires, so it plays whichever item is shown at that
            // moment; moving to another item clears it before it can run.
            ExtraServices.playMusic(this, vegetableAudios[currentIndex]);
            vegetableImage.startAnimation(imageAnimation);
        }, 3000);

        vegetableImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(this, vegetableAudios[currentIndex]);
        });

        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            vegetableImage.startAnimation(imageAnimation);
            showPreviousView();
        });

        btnNext.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            vegetableImage.startAnimation(imageAnimation);
            showNextView();
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // The exit is queued on the shared handler, so pressing Previous, Next or the spelling
            // view within 400 ms, or pausing, drops it.
            handler.postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(Vegetables.this, MainActivity.class);
            }, 400);
            // Set right away, before the delayed exit runs.
            MainActivity.position = 7;
        });

        spelling.setOnClickListener(v -> {
            // Cancels the pending intro word immediately, before the spelling screen opens.
            handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(Vegetables.this, VegetableSpelling.class);
            startActivity(intent);
        });

        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // At the last index (15) nothing happens here: there is no redraw, no audio, and the
        // handler is not cleared.
        if (currentIndex < (vegetableNames.length - 1)) {
            currentIndex++;
            updatedView();
            ExtraServices.playMusic(this, vegetableAudios[currentIndex]);
            btnPrevious.setVisibility(View.VISIBLE);
            // The handler is cleared after the new word starts, so a pending intro callback cannot
            // play the current item a second time.
            handler.removeCallbacksAndMessages(null);
        }

        // Next stays hidden at index 15. Every step forward before that also shows Previous.
        if (currentIndex >= (vegetableNames.length - 1)) {
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    private void showPreviousView() {
        // At index 0 a tap only hides Previous.
        if (currentIndex > 0) {
            currentIndex--;
            updatedView();
            ExtraServices.playMusic(this, vegetableAudios[currentIndex]);
            btnNext.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
        }

        if (currentIndex == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
        } else {
            btnPrevious.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates only the text and the picture; the callers play the audio.
     */
    private void updatedView() {
        vegetableName.setText(vegetableNames[currentIndex]);
        vegetableImage.setImageResource(vegetableImages[currentIndex]);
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
        InitAds.showInterstitialAdAndFinish(Vegetables.this, MainActivity.class);
        MainActivity.position = 7;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending intro and exit callbacks and stops audio. There is no onResume, so the
        // intro word does not replay on return.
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
