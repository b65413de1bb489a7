/*
 * Steps through the letters A to Z one at a time, showing each letter, an example word and a
 * picture and playing its phonics sound. The letter, word and picture tables are zero-based and
 * indexed by currentIndex (0 to 25), while the sound table is 1-based, so a letter's sound is read
 * at currentIndex + 1. onCreate fills the sound and picture tables by resource name, wires the
 * buttons and plays the first sound. showNextView and showPreviousView move the index one step,
 * redraw through updatedView, play the new sound and toggle the arrow buttons at the ends. Back
 * and home leave through the interstitial helper after a 400 ms delay on a shared Handler, whose
 * pending posts are cleared in onPause and onDestroy.
 */
package com.prinolix.kidsenglish;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;

public class Phonics extends BaseActivity {
    private ImageView btnPrevious, btnNext, btnBack, btnHome, alphabetLetter, phonicsImage;
    private TextView alphabetWord;
    private Handler handler;
    /**
     * Position in the 26-letter sequence, kept within 0..25 by the bounds checks in showNextView
     * and showPreviousView.
     */
    private int currentIndex = 0;
    int[] alphabetLetters = {
            R.drawable.alphabet1a, R.drawable.alphabet2b, R.drawable.alphabet3c, R.drawable.alphabet4d, R.drawable.alphabet5e,
            R.drawable.alphabet6f, R.drawable.alphabet7g, R.drawable.alphabet8h, R.drawable.alphabet9i, R.drawable.alphabet10j,
            R.drawable.alphabet11k, R.drawable.alphabet12l, R.drawable.alphabet13m, R.drawable.alphabet14n, R.drawable.alphabet15o,
            R.drawable.alphabet16p, R.drawable.alphabet17q, R.drawable.alphabet18r, R.drawable.alphabet19s, R.drawable.alphabet20t,
            R.drawable.alphabet21u, R.drawable.alphabet22v, R.drawable.alphabet23w, R.drawable.alphabet24x, R.drawable.alphabet25y, R.drawable.alphabet26z
    };

    /**
     * Sized 27 so the loop can store phonics1..phonics26 in slots 1..26 and a lookup at
     * currentIndex + 1 never needs a shift.
     */
    int[] phonicsAudios = new int[27]; // 1-based: index 0 is unused
    int[] phonicsImages = new int[26]; // 26 alphabets
    String[] alphabetWords = {
            "Apple", "Ball", "Cat", "Dog", "Elephant", "Fan", "Goat",
            "Hat", "Ice cream", "Jug", "Kite", "Lion", "Monkey", "Nest",
            "Owl", "Parrot", "Quill", "Rabbit", "Strawberry", "Tiger",
            "Umbrella", "Van", "Watch", "X-ray", "Yacht", "Zebra"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonics);

        // Dynamically load 26 audios
        for (int i = 1; i < phonicsAudios.length; i++) {
            String resourceName = "phonics" + i;
            // getIdentifier returns 0 when no raw resource has that name, and that 0 is stored as
            // is.
            phonicsAudios[i] = getResources().getIdentifier(resourceName, "raw", getPackageName());
        }

        // Dynamically load 26 images
        for (int i = 0; i < phonicsImages.length; i++) {
            // The name is the 1-based number followed by the matching lowercase letter; for
            // example i = 2 gives "phonics3c".
            String resourceName = "phonics" + (i + 1) + (char)('a' + i);
            phonicsImages[i] = getResources().getIdentifier(resourceName, "drawable", getPackageName());
        }

        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);

        alphabetLetter = findViewById(R.id.alphabetLetter);
        phonicsImage = findViewById(R.id.phonicsImage);
        alphabetWord = findViewById(R.id.alphabetWord);
        handler = new Handler();


        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });
        // Plays the first letter's sound on opening; this is the same resource the loop stored in
        // phonicsAudios[1].
        ExtraServices.playMusic(this, R.raw.phonics1);

        phonicsImage.setOnClickListener(v -> {
            // Replays the current letter's sound; at currentIndex 0 this reads slot 1.
            ExtraServices.playMusic(this, phonicsAudios[currentIndex + 1]);
            v.startAnimation(buttonClickAnimation);
        });
        btnNext.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showNextView();
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // The delay lets the click animation finish, and posting on handler lets onPause
            // cancel the navigation if the screen is left first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   InitAds.showInterstitialAdAndFinish(Phonics.this, AlphabetsInnerLayout.class);
                }
            }, 400);

        });
        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            handler.postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, MainActivity.class), 400);
            // Position is set to 2 at once, before the delayed navigation runs.
            MainActivity.position = 2;
        });
        loadInterstitialAds();
    }

    private void showNextView() {
        // Steps forward only while below the last index, 25. From 24 it moves to 25, shows Z and
        // plays phonicsAudios[26], and the line below then hides Next.
        if (currentIndex < alphabetLetters.length - 1) {
            currentIndex++;
            updatedView();
            ExtraServices.playMusic(this, phonicsAudios[currentIndex + 1]);
            btnPrevious.setVisibility(View.VISIBLE);
        }
        // Visibility is recomputed even when no step was taken, so Next stays hidden on the last
        // letter.
        btnNext.setVisibility(currentIndex >= alphabetLetters.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            updatedView();
            ExtraServices.playMusic(this, phonicsAudios[currentIndex + 1]);
            btnNext.setVisibility(View.VISIBLE);
        }
        // Previous is hidden exactly at index 0 and shown at every other index.
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Redraws the letter, word and picture from one index, so those three tables must keep the
     * same length and order.
     */
    private void updatedView() {
        alphabetLetter.setImageResource(alphabetLetters[currentIndex]);
        alphabetWord.setText(alphabetWords[currentIndex]);
        phonicsImage.setImageResource(phonicsImages[currentIndex]);
    }
    private void loadInterstitialAds() {
        if (AdsControl.interstitial.equals("ON")) {
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InitAds.showInterstitialAdAndFinish(this, AlphabetsInnerLayout.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending delayed navigation so it cannot fire while the screen is paused, then
        // frees the shared media player.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
    }
}
