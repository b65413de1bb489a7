package com.prinolix.kidsenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.ExtraServices;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up of the tests: every MediaPlayer that the app creates is recorded, and the app's
 * static state starts as a fresh process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KidsEnglishHarness {
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ExtraServices.releaseMediaPlayer();
        MainActivity.position = 0;
        AdsControl.banner = "";
        AdsControl.interstitial = "";
        InitAds.adsAfterClicks = 2;
        setInitAds("clickCount", 1);
        setInitAds("mInterstitialAd", null);
        players.clear();
    }

    protected static void setInitAds(String field, Object value) throws Exception {
        Field f = InitAds.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle(0);
        return activity;
    }

    /** Lets the main looper run what is due within the next ms milliseconds. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The raw resource ids of the sounds played so far, in order. */
    protected List<Integer> sounds() {
        List<Integer> ids = new ArrayList<>();
        for (MediaPlayer player : players) {
            ids.add(shadowOf(player).getSourceResId());
        }
        return ids;
    }

    protected int lastSound() {
        return players.isEmpty() ? 0 : shadowOf(players.get(players.size() - 1)).getSourceResId();
    }

    protected static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    protected static int raw(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }

    protected static int drawable(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /** Taps a view and lets the 400 ms delays that the screens put before leaving run. */
    protected static void tap(View view) {
        view.performClick();
        idle(400);
    }

    /** Taps a menu tile and starts the screen that it asks for, with the intent that it sent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Activity menu, int tile) throws Exception {
        tap(menu.findViewById(tile));
        Intent intent = nextStarted(menu);
        T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle(0);
        return screen;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertStarted(Activity from, Class<?> screen) {
        Intent intent = nextStarted(from);
        org.junit.Assert.assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
