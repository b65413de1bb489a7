/*
 * Serves as the menu for the alphabet section: each of four tiles plays a bubble sound and its
 * click animation, then 400 ms later opens its own activity (Alphabets, AlphabetQuiz, Phonics or
 * PhonicsSpelling) on top of this one. Back, by button or system key, sets MainActivity.position
 * to 2 and hands over to the interstitial helper with MainActivity as the target. Interstitial ads
 * are loaded at start only when they are enabled.
 */
package com.prinolix.kidsenglish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;

public class AlphabetsInnerLayout extends BaseActivity {
    private ImageView btnBack, alphabet1, alphabet2, alphabet3, alphabet4;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabets_inner_layout);
        // finding ids of layout's all components
        btnBack = findViewById(R.id.btnBack);
        alphabet1 = findViewById(R.id.alphabet1);
        alphabet2 = findViewById(R.id.alphabet2);
        alphabet3 = findViewById(R.id.alphabet3);
        alphabet4 = findViewById(R.id.alphabet4);

        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        alphabet1.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            ExtraServices.playMusic(this, R.raw.bubble);
            // The 400 ms wait lets the click animation show before the new screen covers it;
            // startActivity does not finish this activity, so it stays beneath the opened one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(AlphabetsInnerLayout.this, Alphabets.class));

                }
            }, 400);

        });

        alphabet2.setOnClickListener(v -> {
            ExtraServices.playMusic(this, R.raw.bubble);
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(AlphabetsInnerLayout.this, AlphabetQuiz.class));
                }
            }, 400);
        });

        alphabet3.setOnClickListener(v -> {
            ExtraServices.playMusic(this, R.raw.bubble);
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(AlphabetsInnerLayout.this, Phonics.class));
                }
            }, 400);
        });
        alphabet4.setOnClickListener(v -> {
            ExtraServices.playMusic(this, R.raw.bubble);
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(AlphabetsInnerLayout.this, PhonicsSpelling.class));
                }
            }, 400);
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(AlphabetsInnerLayout.this, MainActivity.class);
            }, 400);
            // Set right away on tap, while the button's navigation itself waits 400 ms on a fresh
            // Handler.
            MainActivity.position = 2;

        });
        loadInterstitialAds();
    }

    private void loadInterstitialAds() {
        // Same rule as the other screens: only the exact value "ON" loads an interstitial and
        // initialises the ads SDK.
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the button, the system back key calls the helper at once with no delay, and
        // position is set only after that call returns.
        InitAds.showInterstitialAdAndFinish(this, MainActivity.class);
        MainActivity.position = 2;
    }
}
