/*
 * Loads a banner into the given AdView only when AdsControl.banner equals "ON", and initializes
 * the Mobile Ads SDK first on every such call.
 */
package com.prinolix.kidsenglish.Ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class BannerAds {

    public static void showBannerAd(Context context, AdView mAdView){
        if (AdsControl.banner.equals("ON")) {
            MobileAds.initialize(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }
}
