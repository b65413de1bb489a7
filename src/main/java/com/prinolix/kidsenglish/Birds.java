/*
 * Browses 11 birds with Previous and Next, showing each bird's name and picture and playing its
 * sound from three parallel arrays indexed by one shared position. On start it plays an intro clip
 * and queues the first bird's sound 2200 ms later on the activity's Handler. A move or a tap on
 * the spelling button clears that queue. The spelling button opens BirdSpelling, and back hands
 * off to InitAds.showInterstitialAdAndFinish toward MainActivity after setting
 * MainActivity.position to 10.
 */
package com.prinolix.kidsenglish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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

public class Birds extends BaseActivity {
    private ImageView btnNext,btnPrevious,btnBack,birdImage,spelling;
    private TextView birdName;
    /**
     * Holds the delayed first-bird sound and the delayed back navigation;
     * removeCallbacksAndMessages(null) drops both.
     */
    private Handler handler;
    private Animation pulseAnim,buttonClickAnimation;
    private AdView adView;
    /**
     * Index shared by the three arrays; it stays within 0..birdNames.length-1.
     */
    private int currentIndex=0;
    /**
     * One index means one bird across birdNames, birdImages and birdAudios, so the three arrays
     * must match in length and order.
     */
    private String []birdNames=  { "Parrot", "Eagle", "Crow", "Owl", "Woodpecker", "Peacock", "Ostrich",
                                            "Vulture", "Flamingo", "Pigeon", "Sparrow" };
    private int[] birdImages = { R.drawable.phonics16p, R.drawable.bird1_eagle, R.drawable.bird2_crow,
                                        R.drawable.bird3_owl, R.drawable.bird4_woodpecker, R.drawable.bird5_peacock,
                                        R.drawable.bird6_ostrich, R.drawable.bird7_vulture, R.drawable.bird8_flamingo,
                                        R.drawable.bird9_pigeon, R.drawable.bird10_sparrow };
    private int[] birdAudios ={R.raw.bird1_parrot,R.raw.bird1_eagle,R.raw.bird2_crow,R.raw.bird3_owl,
                                        R.raw.bird4_woodpecker,R.raw.bird5_peacock,R.raw.bird6_ostrich,
                                        R.raw.bird7_vulture,R.raw.bird8_flamingo,R.raw.bird9_pigeon,R.raw.bird10_sparrow};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birds);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        birdImage = findViewById(R.id.birdImage);
        birdName = findViewById(R.id.birdName);
        spelling = findViewById(R.id.spelling);
        adView = findViewById(R.id.adView);
        handler = new Handler();
        pulseAnim = AnimationUtils.loadAnimation(this, R.anim.up_down_animation);
        buttonClickAnimation = AnimationUtils.loadAnimation(Birds.this, R.anim.button_click_animation);
        Animation spellingAnimation = AnimationUtils.loadAnimation(this, R.anim.pendulum_animation);

        birdImage.startAnimation(pulseAnim);
        spelling.startAnimation(spellingAnimation);
        ExtraServices.playMusic(Birds.this,R.raw.birds);
        spelling.startAnimation(spellingAnimation);
        // Lets the intro clip play first; currentIndex is read when the 2200 ms have passed.
        handler.postDelayed(() -> ExtraServices.playMusic(Birds.this,birdAudios[currentIndex]),2200);

        birdImage.setOnClickListener(view -> {
            ExtraServices.playMusic(Birds.this,birdAudios[currentIndex]);
        });

        btnPrevious.setOnClickListener(view ->{
            view.startAnimation(buttonClickAnimation);
            showPreviousView();
        });
        btnNext.setOnClickListener(view ->{
            view.startAnimation(buttonClickAnimation);
            showNextView();
        });
        btnBack.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            // Posted on the shared handler, so a pause or a spelling tap within the 400 ms clears
            // this navigation.
            handler.postDelayed(()->{
                InitAds.showInterstitialAdAndFinish(Birds.this, MainActivity.class);
            },400);
            MainActivity.position =10; // for current position in MainActivity

        });
        spelling.setOnClickListener(view ->{
            // Drops the pending first-bird sound before the spelling screen opens.
            handler.removeCallbacksAndMessages(null);
            Intent intent=new Intent(Birds.this, BirdSpelling.class);
            startActivity(intent);
        });
        loadInterstitialAds();
        BannerAds.showBannerAd(this,adView);
    }
    private void showNextView() {
        // The index moves only while below the last entry. The new bird's sound plays, and then
        // the queue is cleared so the delayed first-bird sound cannot follow it. Example: at index
        // 10 a tap changes nothing.
        if (currentIndex < birdNames.length - 1) {
            currentIndex++;
            updatedView();
            ExtraServices.playMusic(Birds.this,birdAudios[currentIndex]);
            handler.removeCallbacksAndMessages(null);
            btnPrevious.setVisibility(View.VISIBLE);
        }
        // Visibility is set whether or not the index moved, so Next is hidden exactly at the last
        // bird.
        if (currentIndex >= birdNames.length-1 ) {
            btnNext.setVisibility(View.INVISIBLE);
        }else{
            btnNext.setVisibility(View.VISIBLE);
        }
    }
    private void showPreviousView() {
        // At index 0 nothing moves or plays, and Previous is hidden.
        if (currentIndex > 0) {
            currentIndex--;
            updatedView();
            ExtraServices.playMusic(Birds.this,birdAudios[currentIndex]);
            handler.removeCallbacksAndMessages(null);
            btnNext.setVisibility(View.VISIBLE);
        }
        if (currentIndex == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
        }else{
            btnPrevious.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Name and image come from the same index; the callers play the audio.
     */
    private void updatedView() {
        birdName.setText(birdNames[currentIndex]);
        birdImage.setImageResource(birdImages[currentIndex]);
    }

    /**
     * Requests sensor-driven landscape and hides the status and navigation bars through both the
     * window flags and the system UI visibility.
     */
    private void setFullScreenLandscapeMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    private void loadInterstitialAds() {
        // Loading the interstitial and initializing the ads SDK happen only when
        // AdsControl.interstitial equals "ON".
        if (AdsControl.interstitial.equals("ON")){
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this,MainActivity.class);
        MainActivity.position = 10;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending first-bird sound or back navigation while the screen is hidden.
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
