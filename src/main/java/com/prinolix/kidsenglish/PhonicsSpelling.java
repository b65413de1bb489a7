/*
 * Spells out one example word per letter, A to Z, one letter at a time. startSpellingAnimation
 * queues one Handler post per character, 1500 ms apart. Each post plays that letter's sound,
 * appends the letter to the shown word and sets the picture. After the last letter, one more post
 * 1500 ms later plays the whole-word sound and animates the picture. The Previous and Next
 * buttons, a tap on the word, and onResume all clear the handler before starting a new run, so
 * posts from an earlier word never mix into the new one. That clearing also cancels any back or
 * home navigation still waiting on the same handler.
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
import com.prinolix.kidsenglish.Ads.BannerAds;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class PhonicsSpelling extends BaseActivity {
    private ImageView btnBack, btnNext, btnHome,btnPrevious, phonicsImage;
    private Handler handler;
    private int currentIndex = 0;
    /**
     * Filled by name in onCreate; slot i holds the picture for number i + 1 and its letter.
     */
    private int[] phonicsImages = new int[27];

    private TextView phonicsWord;
    /**
     * List copy of phonicWords; startSpellingAnimation checks currentIndex against its size of 26.
     */
    private ArrayList<String> phonicsWords;
    private Animation buttonClickAnimation;
    private Animation imageAnimation;
    /**
     * Zero-based, so the word sound for currentIndex is read at currentIndex directly.
     */
    private int[] phonicsAudios = {
            R.raw.phonics1_apple,     // Apple
            R.raw.phonics2_ball,      // Ball
            R.raw.phonics3_cat,       // Cat
            R.raw.phonics4_dog,       // Dog
            R.raw.phonics5_elephant,  // Elephant
            R.raw.phonics6_fan,       // Fan
            R.raw.phonics7_goat,      // Goat
            R.raw.phonics8_hat,       // Hat
            R.raw.phonics9_icecream,  // Ice cream
            R.raw.phonics10_jug,      // Jug
            R.raw.phonics11_kite,     // Kite
            R.raw.phonics12_lion,     // Lion
            R.raw.phonics13_monkey,   // Monkey
            R.raw.phonics14_nest,     // Nest
            R.raw.phonics15_owl,      // Owl
            R.raw.phonics16_parrot,   // Parrot
            R.raw.phonics17_quill,    // Quill
            R.raw.phonics18_rabbit,   // Rabbit
            R.raw.phonics19_strawberry, // Strawberry
            R.raw.phonics20_tiger,    // Tiger
            R.raw.phonics21_umbrella, // Umbrella
            R.raw.phonics22_van,      // Van
            R.raw.phonics23_watch,    // Watch
            R.raw.phonics24_xray,     // X-ray
            R.raw.phonics25_yacht,    // Yacht
            R.raw.phonics26_zebra     // Zebra
    };
    private String[] phonicWords = {
            "Apple", "Ball", "Cat", "Dog", "Elephant", "Fan", "Goat",
            "Hat", "Ice cream", "Jug", "Kite", "Lion", "Monkey", "Nest",
            "Owl", "Parrot", "Quill", "Rabbit", "Strawberry", "Tiger",
            "Umbrella", "Van", "Watch", "X-ray", "Yacht", "Zebra"
    };
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonics_spelling);

        // Dynamically load the images
        for (int i = 0; i < phonicsImages.length; i++) {
            // For example, i = 0 gives "phonics1a".
            String resourceName = "phonics" + (i + 1) + (char) ('a' + i);
            phonicsImages[i] = getResources().getIdentifier(resourceName, "drawable", getPackageName());
        }

        btnBack = findViewById(R.id.btnBack);
        btnNext = findViewById(R.id.btnNext);
        btnHome = findViewById(R.id.btnHome);
        btnPrevious = findViewById(R.id.btnPrevious);
        phonicsImage = findViewById(R.id.phonicsImage);
        phonicsWord = findViewById(R.id.phonicsWord);
        adView = findViewById(R.id.adView);


        // Load word list
        phonicsWords = new ArrayList<>(Arrays.asList(phonicWords));
        handler = new Handler();

        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnNext.setOnClickListener(v -> {
            // Clearing stops the current word's queued letters and final sound before showNextView
            // starts a new spelling.
            handler.removeCallbacksAndMessages(null);
            showNextView();
        });

        btnPrevious.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            showPreviousView();
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            handler.postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, AlphabetsInnerLayout.class), 400);

        });
        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            handler.postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, MainActivity.class), 400);
            MainActivity.position = 2;
        });

        // Add animations and audio on image/word click
        phonicsImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(this, phonicsAudios[currentIndex]);
        });

        phonicsWord.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            // A tap on the word restarts the spelling of the same index from an empty text.
            startSpellingAnimation();
        });

        // Starts spelling the first word at once; the first onResume clears this run and starts it
        // again.
        startSpellingAnimation();

        loadInterstitialAds();

        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        if (currentIndex < phonicsImages.length - 1) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }
        // Next is hidden once the index reaches 25, the last of the 26 words.
        btnNext.setVisibility(currentIndex >= phonicsImages.length - 2 ? View.INVISIBLE : View.VISIBLE);
        btnNext.startAnimation(buttonClickAnimation);
        handler.removeCallbacksAndMessages(null);
        // Restarts the spelling for the new index, with a fresh builder, so the shown text is
        // rebuilt from its first letter.
        startSpellingAnimation();
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        btnPrevious.startAnimation(buttonClickAnimation);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void startSpellingAnimation() {
        // Does nothing when currentIndex is outside the word list.
        if (currentIndex < phonicsWords.size()) {
            String word = phonicsWords.get(currentIndex);

            // A fresh StringBuilder for each word
            StringBuilder currentWord = new StringBuilder();

            // Iterate over each letter in the word
            for (int i = 0; i < word.length(); i++) {
                final char letter = word.charAt(i);
                String letterName = Character.toString(letter).toLowerCase();

                // Get the resource ID for each letter's audio file
                int letterSound = getResources().getIdentifier(letterName, "raw", getPackageName());

                // Copied into a final local so the lambda can compare this letter's position with
                // the last one.
                final int index = i;

                // Set a delay to play each letter in sequence with the word, gradually revealing it
                handler.postDelayed(() -> {
                    // Play sound of each letter sequentially
                    ExtraServices.playMusic(this, letterSound);
                    currentWord.append(letter);
                    phonicsWord.setText(currentWord.toString());
                    // currentIndex is read when the post runs, not when it was queued; every index
                    // change clears the handler first, so it still matches the word being spelled.
                    phonicsImage.setImageResource(phonicsImages[currentIndex]);

                    // Timing for "Cat": the letters appear at 0, 1500 and 3000 ms, and the word
                    // sound and picture animation come at 4500 ms.
                    if (index == word.length() - 1) {
                        // After the last letter is displayed, play the image's audio and animate the image
                        handler.postDelayed(() -> {
                            ExtraServices.playMusic(this, phonicsAudios[currentIndex]);
                            phonicsImage.startAnimation(imageAnimation);
                        }, 1500); // Wait for 1500ms before triggering the final animation
                    }

                }, i * 1500); // Delay each letter's animation by 1500ms
            }
        }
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
        // Cancels queued letters, the word sound and any pending navigation, then frees the
        // player; onResume starts the spelling over.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the spelling from the first letter after onPause cleared the handler and
        // released audio.
        // onCreate's spelling is still queued on the first resume: it is dropped so that only one runs.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
    }
}
