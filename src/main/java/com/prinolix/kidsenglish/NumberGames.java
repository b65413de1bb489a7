/*
 * Hosts the number tapping rounds. It places a Number10 into frameLayout, and from there each
 * round fragment replaces itself with the next one. Leaving, by the back button or the system back
 * key, goes through InitAds.showInterstitialAdAndFinish with NumbersInnerLayout as the target.
 * Interstitial ads are loaded only when AdsControl.interstitial is "ON".
 */
package com.prinolix.kidsenglish;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;

public class NumberGames extends BaseActivity
{
    private ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_games);

        // Initialize Views
        initializeViews();

        // Replace NumberGames Container Fragment
        replaceFragment(new Number10());

        // Load Interstitial Ads
        loadInterstitialAds();
    }

    private void initializeViews()
    {
        btnBack = findViewById(R.id.btnBack);

        // Back Button Captured
        btnBack.setOnClickListener(view -> InitAds.showInterstitialAdAndFinish
                (NumberGames.this, NumbersInnerLayout.class));
    }

    private void replaceFragment(Fragment fragment)
    {
        // Plain commit() is queued and runs after onCreate returns, unlike the fragments' own
        // swaps, which commit immediately.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    private void loadInterstitialAds()
    {
        // An exact, case-sensitive match; any other value skips both loading the ad and
        // initialising the SDK.
        if (AdsControl.interstitial.equals("ON"))
        {
            // Load the interstitial ad
            InitAds.loadInterstitialAd(this);

            // Initialize the Mobile Ads SDK
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Show the interstitial ad before activity finishes
        InitAds.showInterstitialAdAndFinish
                (this, NumbersInnerLayout.class);
    }
}
