/*
 * Browsing screen for twenty shapes, where previous and next step currentIndex through three
 * parallel arrays of names, drawables and voice clips. Each step updates the text and picture and
 * plays that shape's clip. On start it plays an intro clip, swings the spelling button with a
 * pendulum animation, and 2 s later voices the first shape through the shared handler. Moving
 * forward, opening the spelling screen or pausing cancels that pending callback. Leaving goes to
 * MainActivity through the interstitial-ad helper with MainActivity.position set to 4, and a
 * banner ad is shown.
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

public class Shapes extends BaseActivity {
    private ImageView shapeImage, btnPrevious, btnNext, btnBack, spelling;
    private TextView shapeName;
    /**
     * Starts at 0. onCreate never calls updateView, so until the first navigation the text and
     * image are whatever the layout defines.
     */
    private int currentIndex = 0;
    /**
     * Holds only the delayed first-shape clip posted in onCreate.
     */
    private Handler handler;
    private AdView adView;

    private String[] shapeNames = {
            "Square", "Circle", "Triangle", "Rectangle", "Rhombus", "Oval",
            "Right Triangle", "Crescent", "Parallelogram", "Ellipse",
            "Hexagon", "Pentagon", "Heart", "Star", "Trapezium",
            "Arrow", "Spiral", "Pie", "Cross", "Cube"
    };

    private int[] shapeImages = {
            R.drawable.shape1_square, R.drawable.shape2_circle, R.drawable.shape3_triangle, R.drawable.shape4_rectangle, R.drawable.shape5_rhombus,
            R.drawable.shape6_oval, R.drawable.shape7_righttriangle, R.drawable.shape8_crescent, R.drawable.shape9_parallelogram, R.drawable.shape10_ellipse,
            R.drawable.shape11_hexagon, R.drawable.shape12_pentagon, R.drawable.shape13_heart, R.drawable.shape14_star, R.drawable.shape15_trapezium,
            R.drawable.shape16_arrow, R.drawable.shape17_spiral, R.drawable.shape18_pie, R.drawable.shape19_cross, R.drawable.shape20_cube
    };

    private int[] shapeAudios = {
            R.raw.shape1_square, R.raw.shape2_circle, R.raw.shape3_triangle, R.raw.shape4_rectangle, R.raw.shape5_rhombus,
            R.raw.shape6_oval, R.raw.shape7_righttriangle, R.raw.shape8_crescent, R.raw.shape9_parallelogram, R.raw.shape10_ellipse,
            R.raw.shape11_hexagon, R.raw.shape12_pentagon, R.raw.shape13_heart, R.raw.shape14_star, R.raw.shape15_trapezium,
            R.raw.shape16_arrow, R.raw.shape17_spiral, R.raw.shape18_pie, R.raw.shape19_cross, R.raw.shape20_cube
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shapes);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);

        shapeImage = findViewById(R.id.shapeImage);
        shapeName = findViewById(R.id.shapeName);
        spelling = findViewById(R.id.spelling);
        adView = findViewById(R.id.adView);

        handler = new Handler();

        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        Animation pendulumAnim = AnimationUtils.loadAnimation(this, R.anim.pendulum_animation);


        // The image animation runs even at either end of the list, where the index does not
        // change.
        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            shapeImage.startAnimation(imageAnimation);
            showPreviousView();
        });

        btnNext.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            shapeImage.startAnimation(imageAnimation);
            showNextView();
        });

        shapeImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(this, shapeAudios[currentIndex]);
        });

        // Drops the pending first-shape clip before ShapeSpelling opens; this activity is not
        // finished here.
        spelling.setOnClickListener(v -> {

            handler.removeCallbacksAndMessages(null);
            startActivity(new Intent(this, ShapeSpelling.class));
        });

        // The intro clip starts first, and the 2000 ms delay below gives it time before the first
        // shape's clip is played.
        ExtraServices.playMusic(this, R.raw.shapes);
        spelling.startAnimation(pendulumAnim);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Index 0 is hard-coded here. If the user moved forward within the 2 s,
                // showNextView has already removed this callback.
                ExtraServices.playMusic(Shapes.this, shapeAudios[0]);
                shapeImage.startAnimation(imageAnimation);
            }
        }, 2000);

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // A separate Handler, so the field handler's clearing in onPause does not cancel this
            // navigation.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InitAds.showInterstitialAdAndFinish(Shapes.this, MainActivity.class);
                }
            }, 400);
            MainActivity.position = 4;
        });

        loadInterstitialAds();

        BannerAds.showBannerAd(this, adView);
    }

    /**
     * Moves forward one shape. From 18 the index becomes 19, the view updates, the clip plays and
     * btnNext is hidden because 19 < 19 is false. At 19 nothing changes except visibility.
     */
    private void showNextView() {
        if (currentIndex < shapeNames.length - 1) {
            currentIndex++;
            updateView();
            ExtraServices.playMusic(this, shapeAudios[currentIndex]);
            btnPrevious.setVisibility(View.VISIBLE);
            // Cancels the intro's pending index-0 clip so it cannot play over the shape just
            // shown.
            handler.removeCallbacksAndMessages(null);
        }
        btnNext.setVisibility(currentIndex < shapeNames.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * At index 0 nothing changes and btnPrevious stays hidden. From 1 the index moves to 0 and the
     * button is hidden.
     */
    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            updateView();
            ExtraServices.playMusic(this, shapeAudios[currentIndex]);
            btnNext.setVisibility(View.VISIBLE);
        }
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Updates only the name and image, and callers play the matching clip themselves.
     */
    private void updateView() {
        shapeName.setText(shapeNames[currentIndex]);
        shapeImage.setImageResource(shapeImages[currentIndex]);
    }

    private void loadInterstitialAds()
    {
        // The interstitial loads only when the static flag equals "ON" exactly.
        if(AdsControl.interstitial.equals("ON"))
        {
            // Load Interstitial ads
            InitAds.loadInterstitialAd(this);

            // Initialize Mobile Ads SDK
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Sets the position after starting the ad flow, just as btnBack does.
        InitAds.showInterstitialAdAndFinish(this, MainActivity.class);
        MainActivity.position = 4;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cleared first-shape clip is not queued again when the activity returns.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
    }
}
