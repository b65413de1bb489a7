/*
 * Shows one fruit at a time as a flash card with its name, picture and spoken name, stepped
 * through with Previous and Next. On opening it plays an intro clip and swings the spelling
 * button, then speaks the current fruit 3.5 seconds later. currentIndex selects the same slot in
 * the name, image and audio arrays. The spelling button opens the letter-by-letter screen, and
 * Back returns to the home carousel through an interstitial ad.
 */
package com.prinolix.kidsenglish;

import android.annotation.SuppressLint;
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

public class Fruits extends BaseActivity {
    /**
     * Shared index into the three arrays; the navigation methods keep it between 0 and 19.
     */
    private int currentIndex = 0;
    private Handler handler;
    private AdView adView;
    private ImageView btnPrevious;
    private ImageView btnNext;
    private ImageView btnBack;
    private ImageView fruitImage;
    /**
     * Button that opens FruitSpelling.
     */
    private ImageView spelling;
    private TextView fruitName;

    //here in array we have names of all fruits.
    private String[] fruitNames = {"Apple", "Banana", "Orange", "Pomegranate","Pineapple", "Watermelon",
            "Coconut", "Figs", "Jackfruit", "mango", "Raspberry", "Blueberry", "Strawberry", "Litchi",
            "Papaya", "Dragon Fruit", "Kiwi", "Cherry", "Grapes", "Pear"};
    //here in array we have names of all fruit images.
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
    /**
     * Spoken-name clips, in the same order as fruitNames and fruitImages.
     */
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

        setContentView(R.layout.activity_fruits);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        fruitImage = findViewById(R.id.fruitImage);
        fruitName = findViewById(R.id.fruitName);
        adView = findViewById(R.id.adView);
        spelling = findViewById(R.id.spelling);
        handler = new Handler();

        // load Animations.
        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        Animation pendulumAnimation = AnimationUtils.loadAnimation(this, R.anim.pendulum_animation);

        // The fruit's own audio is held back until 3500 ms after this intro clip starts.
        ExtraServices.playMusic(this, R.raw.fruits);
        spelling.startAnimation(pendulumAnimation);

        // Queued on the field handler, so the first Next or Previous move, or opening the spelling
        // screen, cancels it if it has not spoken yet.
        handler.postDelayed(()-> {
            ExtraServices.playMusic(this, fruitAudios[currentIndex]);
            fruitImage.startAnimation(imageAnimation);
        }, 3500);

        fruitImage.setOnClickListener(v -> {
            fruitImage.startAnimation(imageAnimation);
            // Reads currentIndex at tap time, so it speaks whichever fruit is showing.
            ExtraServices.playMusic(this, fruitAudios[currentIndex]);

        });

        btnPrevious.setOnClickListener(v -> {
            fruitImage.startAnimation(imageAnimation);
            v.startAnimation(buttonClickAnimation);
            showPreviousView();});
        btnNext.setOnClickListener(v -> {
            // The image animates even at the last fruit, where showNextView leaves the index
            // unchanged.
            fruitImage.startAnimation(imageAnimation);
            v.startAnimation(buttonClickAnimation);
            showNextView();
        });

        spelling.setOnClickListener(v-> {
            // Clears the pending intro audio so it does not play over the spelling screen.
            handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(Fruits.this, FruitSpelling.class);
            startActivity(intent);
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // Posted on the field handler, which onPause clears, so a pause within these 400 ms
            // drops the exit.
            handler.postDelayed(()-> {
                InitAds.showInterstitialAdAndFinish(Fruits.this,MainActivity.class);
            }, 400);
             // MainActivity's onCreate reads this to scroll the carousel back to this entry.
             MainActivity.position=8;
        });

        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }
    private void showNextView() {
        // The card changes and speaks only inside the bounds; the handler is then cleared to drop
        // the intro audio if it is still pending.
        if (currentIndex < fruitNames.length - 1) {
            currentIndex++;
            updatedView();
            ExtraServices.playMusic(this, fruitAudios[currentIndex]);
            btnPrevious.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
        }
        // Example: reaching index 19 gives 19 >= 19, so Next stays hidden until Previous is
        // tapped.
        btnNext.setVisibility((currentIndex >= (fruitNames.length - 1)) ? View.INVISIBLE : View.VISIBLE);
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            updatedView();
            ExtraServices.playMusic(this, fruitAudios[currentIndex]);
            btnNext.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
        }
        // Example: reaching index 0 hides Previous.
        btnPrevious.setVisibility( (currentIndex == 0) ? View.INVISIBLE : View.VISIBLE);
    }
    /**
     * onCreate does not call this, so before the first move the name and picture are whatever the
     * layout supplies.
     */
    private void updatedView(){
        fruitName.setText(fruitNames[currentIndex]);
        fruitImage.setImageResource(fruitImages[currentIndex]);
    }
    private void loadInterstitialAds(){
        // Ad loading depends on the switch that MainActivity's database listener writes.
        if (AdsControl.interstitial.equals("ON")){
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(Fruits.this,MainActivity.class);
        MainActivity.position=8;
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);       // Remove any pending callbacks to prevent leaks
        ExtraServices.releaseMediaPlayer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);      // Prevent potential memory leaks
    }
}
