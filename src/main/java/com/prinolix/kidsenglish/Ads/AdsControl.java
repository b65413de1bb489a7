package com.prinolix.kidsenglish.Ads;

// Ads Controls
public class AdsControl {
    /*
    ON - Enabling Ads
    OFF - Disabling Ads
     */

    public static String banner = "";        //Banner Ads

    /**
     * Compared with equals("ON"), so any other value leaves the format disabled.
     */
    public static String interstitial = "";     //Interstitial Ads
}
