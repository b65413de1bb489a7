/*
 * Checks how the remote ad switches reach the app and how ads gate navigation. Three tests point
 * the system property firebase.database.file at a JSON file, open the home screen and inspect
 * AdsControl and InitAds. They check that the values are read, that nothing changes when home
 * closes before the answer, and that nothing changes when the file is broken or missing. Two more
 * tests set the switches directly and check that a banner loads only for "ON", and that every Nth
 * leave waits for an interstitial while other leaves go at once.
 */
package com.prinolix.kidsenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.InitAds;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class AdsTest extends KidsEnglishHarness {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultDatabase() {
        // System properties are global to the JVM, so the property is cleared after each test to
        // keep the next test from reading this file.
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void homeReadsTheRemoteAdSwitches() throws Exception {
        File database = folder.newFile("ads.json");
        Files.write(database.toPath(), "{\"ads\": {\"banner\": \"OFF\", \"interstitial\": \"ON\", \"adsAfterClick\": 3}}".getBytes());
        System.setProperty("firebase.database.file", database.getPath());
        start(MainActivity.class);
        assertEquals("OFF", AdsControl.banner);
        assertEquals("ON", AdsControl.interstitial);
        assertEquals(3, InitAds.adsAfterClicks);
    }

    @Test
    public void aClosedHomeStopsListeningToTheSwitches() throws Exception {
        File database = folder.newFile("ads.json");
        Files.write(database.toPath(), "{\"ads\": {\"banner\": \"ON\", \"interstitial\": \"ON\", \"adsAfterClick\": 3}}".getBytes());
        System.setProperty("firebase.database.file", database.getPath());
        // Closed before the database answers.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        // Pending work runs here, yet the defaults (an empty banner switch and 2 clicks) must
        // still hold, because the destroyed screen no longer takes the answer.
        idle(0);
        assertEquals("", AdsControl.banner);
        assertEquals(2, InitAds.adsAfterClicks);
    }

    @Test
    public void switchesKeepTheirValuesWhenTheDatabaseCannotBeRead() throws Exception {
        File broken = folder.newFile("broken.json");
        Files.write(broken.toPath(), "{\"ads\": ".getBytes());
        // The same check runs for a file cut off mid-object and for a file that does not exist.
        for (String file : new String[]{broken.getPath(), new File(folder.getRoot(), "missing.json").getPath()}) {
            System.setProperty("firebase.database.file", file);
            AdsControl.banner = "ON";
            start(MainActivity.class);
            assertEquals("ON", AdsControl.banner);
            assertEquals("", AdsControl.interstitial);
            assertEquals(2, InitAds.adsAfterClicks);
        }
    }

    @Test
    public void bannerLoadsOnlyWhenSwitchedOn() {
        AdsControl.banner = "ON";
        TextView banner = start(Colors.class).findViewById(R.id.adView);
        assertEquals("Ad", banner.getText().toString());
        // Lowercase "on" shows no ad, because the switch must match "ON" exactly.
        AdsControl.banner = "on";
        banner = start(Colors.class).findViewById(R.id.adView);
        assertEquals("", banner.getText().toString());
    }

    @Test
    public void interstitialShowsOnEveryNthLeaveAndNavigationGoesOn() {
        AdsControl.interstitial = "ON";
        // With a count of 3, leaves 1 and 2 start the target and finish at once, and the third
        // leave waits.
        InitAds.adsAfterClicks = 3;
        for (int leave = 1; leave <= 2; leave++) {
            Colors screen = start(Colors.class);
            InitAds.showInterstitialAdAndFinish(screen, MainActivity.class);
            assertStarted(screen, MainActivity.class);
            assertTrue(screen.isFinishing());
        }
        Colors third = start(Colors.class);
        InitAds.showInterstitialAdAndFinish(third, MainActivity.class);
        // The third leave neither starts the target nor finishes until idle(0) runs the pending
        // work.
        assertNull(nextStarted(third));
        assertFalse(third.isFinishing());
        idle(0);
        assertStarted(third, MainActivity.class);
        assertTrue(third.isFinishing());
    }

    @Test
    public void withNoAdLoadedTheNthLeaveGoesAtOnce() {
        AdsControl.interstitial = "OFF";
        // A count of 1 makes every leave the Nth. With interstitials off no ad is loaded, so the
        // screen still leaves at once.
        InitAds.adsAfterClicks = 1;
        Colors screen = start(Colors.class);
        InitAds.showInterstitialAdAndFinish(screen, MainActivity.class);
        assertStarted(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }
}
