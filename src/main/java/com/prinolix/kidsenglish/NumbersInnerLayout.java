/*
 * Menu screen with four number tiles and a back button. Each tile animates, plays the bubble sound
 * and, after 400 ms, opens its own screen (Numbers, NumberSpelling, NumberGames or NumberQuiz), so
 * the click animation is seen before the switch. Both the back button and the system back key exit
 * through onBackPressed. That method hands over to the interstitial helper with MainActivity as
 * the target and sets the shared MainActivity.position to 3. Interstitial ads are prepared at the
 * end of onCreate, but only when the ad switch reads "ON".
 */
package com.prinolix.kidsenglish;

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

public class NumbersInnerLayout extends BaseActivity {
    private ImageView number1, number2, number3, number4, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers_inner_layout);

        // Initialize ImageViews
        number1 = findViewById(R.id.number1);
        number2 = findViewById(R.id.number2);
        number3 = findViewById(R.id.number3);
        number4 = findViewById(R.id.number4);
        btnBack = findViewById(R.id.btnBack);

        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        // The 400 ms delay lets the click animation play before onBackPressed runs. Position is
        // written here at once and again inside onBackPressed, so it ends up 3 whichever exit is
        // taken.
        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(this::onBackPressed, 400);
            MainActivity.position = 3;
        });

        number1.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            ExtraServices.playMusic(NumbersInnerLayout.this, R.raw.bubble);
            // The Handler post runs on the main thread after the delay, so the new screen starts
            // only once the bubble sound and click animation have begun.
            new Handler().postDelayed(() -> startActivity(new Intent(NumbersInnerLayout.this, Numbers.class)), 400);
        });

        number2.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            ExtraServices.playMusic(NumbersInnerLayout.this, R.raw.bubble);
            new Handler().postDelayed(() -> startActivity(new Intent(NumbersInnerLayout.this, NumberSpelling.class)), 400);
        });

        number3.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            ExtraServices.playMusic(NumbersInnerLayout.this, R.raw.bubble);
            new Handler().postDelayed(() -> startActivity(new Intent(NumbersInnerLayout.this, NumberGames.class)), 400);
        });

        number4.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            ExtraServices.playMusic(NumbersInnerLayout.this, R.raw.bubble);
            new Handler().postDelayed(() -> startActivity(new Intent(NumbersInnerLayout.this, NumberQuiz.class)), 400);
        });
        loadInterstitialAds();
    }
    /**
     * Loads an interstitial and initialises the mobile ads SDK only when AdsControl.interstitial
     * equals "ON"; any other value skips both calls.
     */
    private void loadInterstitialAds() {
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }
    /**
     * Shared exit path for the back key and the delayed back button: the base back handling runs
     * first, then the ad helper gets MainActivity as the screen to go to.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this, MainActivity.class);
        MainActivity.position = 3;
    }
}
