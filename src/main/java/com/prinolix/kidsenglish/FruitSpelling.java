/*
 * Spells one fruit name at a time. It reveals a letter every 1.5 seconds with that letter's own
 * sound, then plays the whole word's audio and animates the picture. currentIndex selects the same
 * slot in the name list, the image array and the audio array, so the three must keep the same
 * order and length. Previous and Next move currentIndex. Every restart of the spelling first
 * clears the shared handler, because queued letter callbacks read currentIndex when they run, not
 * when they were posted. Back and Home leave through an interstitial ad after a 400 ms delay.
 */
package com.prinolix.kidsenglish;

import android.annotation.SuppressLint;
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

public class FruitSpelling extends BaseActivity {
    /**
     * Index into fruitsNames, fruitImages and fruitAudios; the Previous and Next handlers keep it
     * between 0 and 19.
     */
    private int currentIndex = 0;
    private Animation buttonClickAnimation;
    private Animation imageAnimation;
    /**
     * One queue holds every spelling callback, so a single removeCallbacksAndMessages(null)
     * cancels a spelling in progress.
     */
    private Handler handler;
    private AdView adView;
    private ImageView btnPrevious;
    private ImageView btnNext;
    private ImageView btnBack;
    private ImageView btnHome;
    private ImageView fruitImage;
    private TextView fruitName;
    /**
     * A list copy of fruitNames; startSpellingAnimation reads names from here, while the
     * navigation bounds checks use the arrays, and both hold the same 20 entries.
     */
    private ArrayList<String> fruitsNames;
    private String[] fruitNames = {"Apple", "Banana", "Orange", "Pomegranate","Pineapple", "Watermelon",
            "Coconut", "Figs", "Jack Fruit", "mango", "Raspberry", "Blueberry", "Strawberry", "Litchi",
            "Papaya", "Dragon Fruit", "Kiwi", "Cherry", "Grapes", "Pear"};

    private int[] fruitImages = {
            R.drawable.fruit1_apple,
            R.drawable.fruit2_banana,
            R.drawable.fruit3_orange,
            R.drawable.fruit4_pomegranate,
            R.drawable.fruit5_pineapple,
            R.drawable.fruit6_watermelon,
            R.drawable.fruit7_coconut,
            R.drawable.fruit8_figs,
            R.drawable.fruit9_jackfruit,
            R.drawable.fruit10_mango,
            R.drawable.fruit11_raspberry,
            R.drawable.fruit12_blueberry,
            R.drawable.fruit13_strawberry,
            R.drawable.fruit14_litchi,
            R.drawable.fruit15_papaya,
            R.drawable.fruit16_dragonfruit,
            R.drawable.fruit17_kiwi,
            R.drawable.fruit18_cherry,
            R.drawable.fruit19_grapes,
            R.drawable.fruit20_pear

    };
    private int[] fruitAudios ={
            R.raw.fruit1_apple,
            R.raw.fruit2_banana,
            R.raw.fruit3_orange,
            R.raw.fruit4_pomegranate,
            R.raw.fruit5_pineapple,
            R.raw.fruit6_watermelon,
            R.raw.fruit7_coconut,
            R.raw.fruit8_figs,
            R.raw.fruit9_jackfruit,
            R.raw.fruit10_mango,
            R.raw.fruit11_raspberry,
            R.raw.fruit12_blueberry,
            R.raw.fruit13_strawberry,
            R.raw.fruit14_litchi,
            R.raw.fruit15_papaya,
            R.raw.fruit16_dragonfruit,
            R.raw.fruit17_kiwi,
            R.raw.fruit18_cherry,
            R.raw.fruit19_grapes,
            R.raw.fruit20_pear
    };
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fruit_spelling);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        fruitImage = findViewById(R.id.fruitImage);
        fruitName = findViewById(R.id.fruitName);
        adView = findViewById(R.id.adView);
        handler = new Handler();

        fruitsNames = new ArrayList<>(Arrays.asList(fruitNames));

        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });

        btnNext.setOnClickListener(v -> showNextView());

        // Tapping the name cancels whatever is still queued and spells the current fruit again
        // from the first letter.
        fruitName.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            startSpellingAnimation();
        });
        fruitImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(FruitSpelling.this, fruitAudios[currentIndex]);
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // A fresh Handler rather than the field, so clearing the spelling queue does not
            // cancel this pending exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish(FruitSpelling.this,Fruits.class);
                }
            },400);
        });

        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(()-> {
                InitAds.showInterstitialAdAndFinish(FruitSpelling.this,MainActivity.class);
            },400);
            // Set at once in the click, so it is in place before the delayed ad-and-finish call
            // runs; MainActivity scrolls its carousel to this index when it is created.
            MainActivity.position=8;
        });

        // Queues the first spelling; onResume clears it and queues it again.
        startSpellingAnimation();
        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView(){
        // At the last index (19) the index stays put and only the visibility below is refreshed.
        if (currentIndex < fruitNames.length - 1) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }

        // Example: moving from 18 to 19 gives 19 >= 19, so Next is hidden until Previous shows it
        // again.
        btnNext.setVisibility((currentIndex >= (fruitImages.length - 1)) ? View.INVISIBLE : View.VISIBLE);

        btnNext.startAnimation(buttonClickAnimation);
        btnNext.startAnimation(buttonClickAnimation);
        // Drops the old fruit's pending letters before queuing the new ones; otherwise two
        // spellings would interleave.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();

    }
    private void showPreviousView(){
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }
        // Example: moving from 1 to 0 hides Previous; at 0 a click leaves the index unchanged.
        btnPrevious.setVisibility( (currentIndex == 0) ? View.INVISIBLE : View.VISIBLE);

        btnPrevious.startAnimation(buttonClickAnimation);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    /**
     * Queues one callback per letter at i * 1500 ms, plus one more 1500 ms after the last letter
     * for the full word. For "Kiwi" (4 letters) the letters land at 0, 1500, 3000 and 4500 ms and
     * the word audio at 6000 ms. The name string is fixed when queued, but the image and word
     * audio use currentIndex at run time.
     */
    private void startSpellingAnimation() {
        if (currentIndex < fruitsNames.size()) {
            String fruitNameText = fruitsNames.get(currentIndex);
            // Shared by all callbacks of this spelling, each appending its letter, so the text
            // grows "K", "Ki", "Kiw", "Kiwi".
            StringBuilder displayText = new StringBuilder();
            for (int i = 0; i < fruitNameText.length(); i++) {
                char letter = fruitNameText.charAt(i);

                // The letter's sound is the raw resource named by the lowercase letter;
                // getIdentifier returns 0 when no such resource exists.
                String letterString = Character.toString(letter).toLowerCase();

                int resid = getResources().getIdentifier(letterString, "raw", getPackageName());

                // A final copy, because the lambda can capture only effectively final values; it
                // tells the callback whether it handles the last letter.
                final int letterIndex = i;
                handler.postDelayed(() -> {
                    ExtraServices.playMusic(FruitSpelling.this, resid);
                    displayText.append(letter);
                    fruitName.setText(displayText.toString());
                    // Set again on each letter, so the picture matches currentIndex as it is when
                    // the callback runs.
                    fruitImage.setImageResource(fruitImages[currentIndex]);
                    if (letterIndex == fruitNameText.length() - 1) {
                        handler.postDelayed(() -> {
                            ExtraServices.playMusic(FruitSpelling.this, fruitAudios[currentIndex]);
                            fruitImage.startAnimation(imageAnimation);
                        }, 1500);
                    }
                }, i * 1500L);
            }
        }
    }
    private void loadInterstitialAds(){
        // Ads load only when the switch written by MainActivity's database listener equals "ON".
        if (AdsControl.interstitial.equals("ON")){
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(FruitSpelling.this,Fruits.class);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels pending letters and word audio so nothing plays while the screen is hidden.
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
        handler.removeCallbacksAndMessages(null);       // Remove any pending callbacks to prevent leaks

    }
}
