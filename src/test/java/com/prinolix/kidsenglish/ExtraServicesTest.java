/*
 * Checks that ExtraServices.playMusic keeps at most one sound alive: each new call ends the
 * previous player, id 0 ends the current one without making a new player, releaseMediaPlayer ends
 * the player and tolerates a second call, and a null context creates nothing.
 */
package com.prinolix.kidsenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.prinolix.kidsenglish.Utility.ExtraServices;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class ExtraServicesTest extends KidsEnglishHarness {

    @Test
    public void oneSoundAtATimeNothingForIdZeroAndReleaseDropsThePlayer() {
        Context context = RuntimeEnvironment.getApplication();
        ExtraServices.playMusic(context, R.raw.a);
        MediaPlayer first = players.get(0);
        assertTrue(first.isPlaying());

        ExtraServices.playMusic(context, R.raw.b);
        assertEquals(State.END, shadowOf(first).getState());
        MediaPlayer second = players.get(1);
        assertTrue(second.isPlaying());

        // Id 0 creates no player, so the count stays at 2, yet the second sound still reaches END.
        ExtraServices.playMusic(context, 0);
        assertEquals(2, players.size());
        assertEquals(State.END, shadowOf(second).getState());

        ExtraServices.playMusic(context, R.raw.c);
        ExtraServices.releaseMediaPlayer();
        assertEquals(State.END, shadowOf(players.get(2)).getState());
        // A second release with no player must not throw, and the null context then adds no fourth
        // player.
        ExtraServices.releaseMediaPlayer();
        ExtraServices.playMusic(null, R.raw.d);
        assertEquals(3, players.size());
    }

    @Test
    public void aSoundThatEndsIsReleased() {
        ExtraServices.playMusic(RuntimeEnvironment.getApplication(), R.raw.bubble);
        // The harness gives every sound a 100 ms length, so idling 200 ms lets it finish and be
        // released.
        idle(200);
        assertEquals(State.END, shadowOf(players.get(0)).getState());
    }
}
