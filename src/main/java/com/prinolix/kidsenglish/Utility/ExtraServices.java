package com.prinolix.kidsenglish.Utility;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One shared MediaPlayer for every screen: a new sound stops and releases the one playing.
 */
public class ExtraServices {
    private static MediaPlayer mediaPlayer;

    /**
     * Plays the raw sound resId. An id of 0, which getIdentifier gives for a name with no
     * sound (a space or '-'), plays nothing; so does a fragment's null context once it is gone.
     */
    public static void playMusic(Context context, int resId) {
        releaseMediaPlayer();
        if (resId == 0 || context == null) {
            return;
        }
        mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer != null) {
            // Only the current player can complete: a replaced one was released first.
            mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
            mediaPlayer.start();
        }
    }

    public static void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
