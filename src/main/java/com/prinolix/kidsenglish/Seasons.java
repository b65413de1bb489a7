/*
 * Shows the four seasons one at a time with a picture, a name and a sound. On opening it starts an
 * up-down animation on the picture and name and plays the seasons intro sound. It then posts the
 * current season's own sound to play 3500 ms later. Previous and Next step currentIndex within
 * 0..3, redraw the picture and name, play that season's sound and clear the Handler, so the
 * delayed sound from onCreate cannot play over it. Leaving goes to MainActivity through the
 * interstitial helper and sets MainActivity.position to 9. Pending posts and the player are
 * released on pause and destroy.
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

public class Seasons extends BaseActivity {
    private ImageView btnPrevious, btnNext, btnBack, seasonImage;
    private Handler handler;
    private TextView seasonName;
    private int currentIndex = 0;
    /**
     * Images, names and audios are parallel arrays of four, all indexed by currentIndex.
     */
    private int[] seasonImages = {
            R.drawable.season1_spring,
            R.drawable.season2_summer,
            R.drawable.season3_autumn,
            R.drawable.season4_winter
    };
    private String[] seasonNames = {"Spring", "Summer", "Autumn", "Winter"};
    private int[] seasonAudios = {
            R.raw.season1_spring,
            R.raw.season2_summer,
            R.raw.season3_autumn,
            R.raw.season4_winter
    };
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        seasonImage = findViewById(R.id.seasonImage);
        seasonName = findViewById(R.id.seasonName);
        adView = findViewById(R.id.adView);

        handler = new Handler();

       Animation upDownAnimation = AnimationUtils.loadAnimation(this, R.anim.up_down_animation);
        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        // The same Animation object drives both views, so the picture and name move together.
        seasonImage.startAnimation(upDownAnimation);
        seasonName.startAnimation(upDownAnimation);

        ExtraServices.playMusic(this, R.raw.seasons);

        // Plays the shown season after the intro; currentIndex is read when the post runs, and any
        // step through the seasons cancels it first.
        handler.postDelayed(() -> ExtraServices.playMusic(this, seasonAudios[currentIndex]), 3500);

        seasonImage.setOnClickListener(v -> {
            // Replays the shown season's sound on tap, with no animation.
            ExtraServices.playMusic(this, seasonAudios[currentIndex]);
        });

        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });

        btnNext.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showNextView();
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // The delay lets the click animation play; position is set to 9 at once, before the
            // navigation runs.
            handler.postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, MainActivity.class), 400);
            MainActivity.position = 9;
        });
        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        if (currentIndex < seasonImages.length - 1) {
            currentIndex++;
            updatedView();
            ExtraServices.playMusic(this, seasonAudios[currentIndex]);
            // Clearing after the new sound starts cancels the pending 3500 ms post from onCreate.
            // It also cancels any back navigation still queued from the back button.
            handler.removeCallbacksAndMessages(null);
            btnPrevious.setVisibility(View.VISIBLE);
        }
        // From index 2 Next moves to 3 (Winter) and is then hidden; when already at 3 nothing
        // moves and Next stays hidden.
        btnNext.setVisibility(currentIndex >= seasonImages.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            updatedView();
            ExtraServices.playMusic(this, seasonAudios[currentIndex]);
            handler.removeCallbacksAndMessages(null);
            btnNext.setVisibility(View.VISIBLE);
        }
        // Previous is hidden at index 0 and shown for indexes 1 to 3.
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Redraws only the picture and name; the sound is played separately by each caller.
     */
    private void updatedView() {
        seasonImage.setImageResource(seasonImages[currentIndex]);
        seasonName.setText(seasonNames[currentIndex]);
    }
    private void loadInterstitialAds() {
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }
    /**
     * Position is set here as well, so the system back key leaves it at 9 just as the back button
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this, MainActivity.class);
        MainActivity.position = 9;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the delayed season sound or navigation from firing while paused and frees the
        // shared player.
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
