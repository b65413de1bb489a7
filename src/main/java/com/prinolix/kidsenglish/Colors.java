/*
 * Steps through 12 colors with Previous and Next, showing each color's picture and playing its
 * sound from two parallel arrays that share one index. At start it plays an intro clip and queues
 * the first color's sound and an image animation 2500 ms later. A Next tap clears that queue after
 * moving. Back hands off to InitAds.showInterstitialAdAndFinish toward MainActivity after setting
 * MainActivity.position to 5.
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

public class Colors extends BaseActivity {
    private ImageView btnNext,btnPrevious,btnBack,colorImage;
    /**
     * Holds only the delayed first-color sound; pause, destroy and Next taps clear it.
     */
    private Handler handler;
    private AdView adView;
    /**
     * Shared index into colorAudios and colorImages, kept within 0..11.
     */
    private int currentIndex=0;
    /**
     * Audio and image at one index belong to one color, so the two arrays must match in length and
     * order.
     */
    private int []colorAudios={R.raw.color1_red,R.raw.color2_green,R.raw.color3_yellow,
            R.raw.color4_blue,R.raw.color5_orange,R.raw.color6_purple,
            R.raw.color7_pink,R.raw.color8_olive,R.raw.color9_gray,R.raw.color10_black,R.raw.color11_maroon,R.raw.color12_brown};
    private int[] colorImages={R.drawable.color1_red, R.drawable.color2_green, R.drawable.color3_yellow,
                                R.drawable.color4_blue, R.drawable.color5_orange, R.drawable.color6_purple,
                                R.drawable.color7_pink, R.drawable.color8_olive, R.drawable.color9_gray,
                                R.drawable.color10_black, R.drawable.color11_maroon, R.drawable.color12_brown };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors);
        btnPrevious=findViewById(R.id.btnPrevious);
        btnNext=findViewById(R.id.btnNext);
        btnBack=findViewById(R.id.btnBack);
        colorImage=findViewById(R.id.colorImage);
        adView=findViewById(R.id.adView);
        handler=new Handler();

        // Local animations; the listeners below capture them because they are effectively final.
        Animation pulseAnim = AnimationUtils.loadAnimation(this, R.anim.up_down_animation);
        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnPrevious.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            // The image animation runs even at either end of the list, where the index does not
            // move.
            colorImage.startAnimation(imageAnimation);
            showPreviousView();
        });
        btnNext.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            colorImage.startAnimation(imageAnimation);
            showNextView();
            // Cleared after showNextView, so the new color's sound has already started when the
            // delayed first-color sound is dropped. Previous needs no such clear, since it can
            // only move after a Next press has moved and cleared the queue.
            handler.removeCallbacksAndMessages(null);
        });
        colorImage.startAnimation(pulseAnim);
        ExtraServices.playMusic(this,R.raw.colors);
        colorImage.setOnClickListener(view -> {
            ExtraServices.playMusic(this,colorAudios[currentIndex]);
            view.startAnimation(imageAnimation);
        });

        // The delay lets the intro clip play first; this runnable plays colorAudios[0] regardless
        // of currentIndex.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExtraServices.playMusic(Colors.this,colorAudios[0]);
                colorImage.startAnimation(imageAnimation);
            }
        },2500);

        btnBack.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            // Fresh Handler, so clearing the field handler on pause does not drop this 400 ms
            // navigation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish(Colors.this, MainActivity.class);
                }
            },400);
            MainActivity.position=5;
        });
        loadInterstitialAds();
        BannerAds.showBannerAd(this,adView);
    }
    private void showNextView() {
        // Example: from index 10 it moves to 11, the last of 12, and Next is hidden; at 11 a tap
        // changes nothing.
        if (currentIndex < colorImages.length - 1) {
            currentIndex++;
            updateView();
            ExtraServices.playMusic(this,colorAudios[currentIndex]);
            btnPrevious.setVisibility(View.VISIBLE);
        }
        if (currentIndex >= colorImages.length-1 ) {
            btnNext.setVisibility(View.INVISIBLE);
        }else{
            btnNext.setVisibility(View.VISIBLE);
        }
    }
    private void showPreviousView() {
        // At index 0 nothing moves or plays, and Previous is hidden.
        if (currentIndex > 0) {
            currentIndex--;
            updateView();
            ExtraServices.playMusic(this,colorAudios[currentIndex]);
            btnNext.setVisibility(View.VISIBLE);
        }
        if (currentIndex == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
        }else{
            btnPrevious.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only the picture changes; the callers play the matching sound.
     */
    private void updateView() {
        colorImage.setImageResource(colorImages[currentIndex]);
    }
    private void loadInterstitialAds() {
        // Loading the interstitial and initializing the ads SDK happen only when
        // AdsControl.interstitial equals "ON".
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this,MainActivity.class);
        MainActivity.position=5;
    }

    @Override
    protected void onPause() {
        super.onPause();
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
