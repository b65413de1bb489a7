/*
 * Keeps static ad state that every screen shares: one cached interstitial, a navigation counter
 * and a handler for retries. loadInterstitialAd fills the cache. On failure it schedules a single
 * retry 30 s later. showInterstitialAdAndFinish counts navigations and, on every adsAfterClicks-th
 * call, shows the cached ad before moving on. Every path ends in startTargetActivity, which opens
 * the target and finishes the caller.
 */
package com.prinolix.kidsenglish.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.prinolix.kidsenglish.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InitAds {
    private static InterstitialAd mInterstitialAd;
    private static final long RETRY_DELAY_MILLIS = 30000; // 30 seconds retry delay
    public static int adsAfterClicks = 2;
    /**
     * Starting at 1 with adsAfterClicks at 2 means the first navigation goes straight through and
     * the second one tries to show an ad.
     */
    private static int clickCount = 1;
    /** Holds the one pending retry, so failing loads from several screens do not each add one. */
    private static Handler retryHandler;
    public static void initializeMobileAds(Context context){
        MobileAds.initialize(context, initializationStatus -> {
        });
    }

    public static void loadInterstitialAd(Context context){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,context.getResources().getString(R.string.interstitial_ad_unit), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The cached ad is shared by all screens and stays until it is shown and
                        // dismissed, or until a later load fails.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("InterstitialAd", "Failed to load ad: " + loadAdError.getMessage());
                        mInterstitialAd = null;
                        // Retry loading the ad after a delay
                        // The application context, so that the pending retry keeps no closed screen alive.
                        scheduleAdRetry(context.getApplicationContext());
                    }
                });
    }

    public static void showInterstitialAdAndFinish(final Activity activity, final Class<?> targetActivity) {
        // Trace with adsAfterClicks 2: the first call sees 1 < 2, navigates and sets the count to
        // 2. The second call sees 2, resets the count to 1 and shows the ad if one is cached.
        // After that the cycle repeats.
        if (clickCount < adsAfterClicks) {
            startTargetActivity(activity, targetActivity);
            clickCount++;
        } else {
            clickCount = 1;
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        mInterstitialAd = null;
                        // The used ad is cleared and a new one requested, so a later ad turn has
                        // one ready. Navigation waits until the ad is closed.
                        loadInterstitialAd(activity);
                        startTargetActivity(activity, targetActivity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.e("InterstitialAd", "Failed to show ad: " + adError.getMessage());
                        // Navigation still happens when the ad cannot be shown, so the user is
                        // never left on the current screen.
                        startTargetActivity(activity, targetActivity);
                    }
                });
            } else {
                // No cached ad means the ad turn is spent without showing anything, because the
                // count was already reset.
                startTargetActivity(activity, targetActivity);
            }
        }
    }

    private static void startTargetActivity(final Activity activity, final Class<?> targetActivity) {
        Intent intent = new Intent(activity, targetActivity);
        activity.startActivity(intent);
        // Finishing the caller removes it from the back stack, so going back does not return to
        // it.
        activity.finish();
    }

    private static void scheduleAdRetry(final Context context) {
        // The Handler uses the looper of the thread that first calls this method.
        if (retryHandler == null) {
            retryHandler = new Handler();
        }
        retryHandler.removeCallbacksAndMessages(null);
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The retry calls loadInterstitialAd again, so each failed attempt schedules
                // another one. Loads are retried every 30 s until one succeeds.
                loadInterstitialAd(context);
            }
        }, RETRY_DELAY_MILLIS);
    }

    public static void adCount() {
    }
}
