/*
 * Shows one bird at a time and spells out its name, drawing from three parallel arrays of 11
 * entries that share one index. Each letter appears with its letter sound, and then the bird's own
 * audio plays. Previous and Next move the index and restart the spelling. Before each restart the
 * single Handler's queue is cleared, because queued steps read the index only when they run.
 * Tapping the name replays the spelling, and tapping the picture plays the bird's audio. Back and
 * home wait 400 ms, then hand off to InitAds.showInterstitialAdAndFinish with their target screen.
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

import java.util.ArrayList;
import java.util.Arrays;

public class BirdSpelling extends BaseActivity{
    private ImageView btnPrevious,btnNext,btnHome,btnBack,birdImage;
    private TextView birdName;
    private AdView adView;
    /**
     * Single queue for every letter step and every delayed bird call;
     * removeCallbacksAndMessages(null) on it cancels a spelling midway.
     */
    private Handler handler;
    /**
     * Shared index into birdsNames, birdImages and birdAudios; showNextView and showPreviousView
     * keep it within 0..10.
     */
    private int currentIndex=0;
    private Animation imageAnimation,buttonClickAnimation;
    /**
     * List copy of birdNames; startSpellingAnimation reads it, and its size bounds the index check
     * there.
     */
    private ArrayList<String> birdsNames;
    /**
     * Entries at one index across birdNames, birdImages and birdAudios describe one bird, so all
     * three arrays must keep the same length and order.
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
        setContentView(R.layout.activity_bird_spelling);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        birdImage = findViewById(R.id.birdImage);
        birdName = findViewById(R.id.birdName);
        adView = findViewById(R.id.adView);
        handler = new Handler();
        birdsNames=new ArrayList<>(Arrays.asList(birdNames));

       // Both animations are loaded once and reused by every tap.
       buttonClickAnimation = AnimationUtils.loadAnimation(BirdSpelling.this, R.anim.button_click_animation);
       imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        btnPrevious.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            showPreviousView();
        });
        btnNext.setOnClickListener(view ->{
            showNextView();
        });
        birdName.setOnClickListener(view -> {
            // Clears the steps still queued, so two spellings never write letters into the text
            // view at the same time.
            handler.removeCallbacksAndMessages(null);
            startSpellingAnimation();
        });
        birdImage.setOnClickListener(view -> {
            view.startAnimation(imageAnimation);
            // Reads currentIndex at tap time, so it follows the bird last chosen with Previous or
            // Next.
            ExtraServices.playMusic(BirdSpelling.this,birdAudios[currentIndex]);
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // Posted on a fresh Handler rather than the field, so the clears done on pause and on
            // restart do not drop it; the 400 ms leaves time for the click animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish(BirdSpelling.this, Birds.class);
                }
            },400);

        });
        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(()->{
                InitAds.showInterstitialAdAndFinish(BirdSpelling.this, MainActivity.class);
            },400);
            MainActivity.position =10;
        });

        startSpellingAnimation();
        loadInterstitialAds();
        BannerAds.showBannerAd(this,adView);
    }
    private void showNextView() {
        // The index stops at the last entry. Example: from index 9 it moves to 10 and Next is
        // hidden; pressing Next at 10 only restarts the current spelling.
        if (currentIndex < birdNames.length - 1) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }
        if (currentIndex >= birdImages.length-1 ) {
            btnNext.setVisibility(View.INVISIBLE);
        }else{
            btnNext.setVisibility(View.VISIBLE);
        }
        btnNext.startAnimation(buttonClickAnimation);
        btnNext.startAnimation(buttonClickAnimation);
        // Clearing must come after the index change and before the restart: old steps left in the
        // queue would keep overwriting the text with the previous word's letters.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }
    private void showPreviousView() {
        // At index 0 the index does not move, but the spelling still restarts and Previous stays
        // hidden.
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }
        if (currentIndex == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
        }else{
            btnPrevious.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacksAndMessages(null);
        btnPrevious.startAnimation(buttonClickAnimation);
        startSpellingAnimation();
    }


    // Reveals the current bird's name letter by letter, playing each letter's sound,
    // then plays the bird's own audio once the word is complete.
    private void startSpellingAnimation() {
        // Guards the get() against an index past the end of the list.
        if (currentIndex < birdsNames.size()) {
            String birdName = birdsNames.get(currentIndex);
            // One builder per run, shared by all of that run's letter steps, so each step shows
            // the word spelled so far.
            StringBuilder spellingBuilder = new StringBuilder();

            for (int i=0;i<birdName.length();i++) {
                char letter = birdName.charAt(i);
                // The lowercase letter is used as a raw resource name, and getIdentifier returns 0
                // when no such resource exists. Example: the 'P' in Parrot looks up raw resource
                // "p".
                String newLetter=Character.toString(letter).toLowerCase();
               int alphaSound=getResources().getIdentifier(newLetter,"raw",getPackageName());
                // Copy of the loop counter, because a lambda can only capture effectively final
                // locals.
                int letterIndex = i;
                // Letter i runs at i*1500 ms. Example: Owl queues o at 0, w at 1500 and l at 3000
                // ms, and the bird call follows at 4500 ms.
                handler.postDelayed(() -> {
                    ExtraServices.playMusic(BirdSpelling.this,alphaSound);
                    spellingBuilder.append(letter);
                    BirdSpelling.this.birdName.setText(spellingBuilder.toString());
                    // The image is set from currentIndex when each step fires, not when the step
                    // was queued.
                    birdImage.setImageResource(birdImages[currentIndex]);
                    // Only the last letter's step queues the bird call and image animation, 1500
                    // ms after that letter.
                    if(letterIndex==birdName.length()-1){
                        handler.postDelayed(() -> {
                            ExtraServices.playMusic(BirdSpelling.this,birdAudios[currentIndex]);
                            birdImage.startAnimation(imageAnimation);
                        },1500);
                    }
                }, i*1500);
            }
        }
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
        InitAds.showInterstitialAdAndFinish(this,Birds.class);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Drops the queued letters and calls while the screen is hidden; onResume then restarts
        // the spelling from the first letter.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate's spelling is still queued on the first resume: it is dropped so that only one runs.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
    }


}
