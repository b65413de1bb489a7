/*
 * Runs a three-choice letter quiz: each round draws three distinct letters, asks for the first one
 * by text and by its sound, and puts the three letter images on the option views in a freshly
 * shuffled order. A tap looks up the tapped view's position in that shuffled list and compares it
 * with correctAnswer. A match spins the view, plays a sound and queues the next round 800 ms later
 * on the shared handler; a miss shakes the view. The image and audio id tables are filled by name
 * in onCreate before the first round, and onDestroy drops any round still queued.
 */
package com.prinolix.kidsenglish;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class AlphabetQuiz extends BaseActivity {
    /**
     * Indexed by the same letter index as alphabets and alphabetAudios, so one drawn index selects
     * the letter text, its image and its sound together.
     */
    private int[] alphabetImages = new int[27];
    private int[] alphabetAudios = new int[27];
    private ImageView btnBack, letter1, letter2, letter3, btnHome;
    private TextView quizQuestionAlphabet;
    private Animation upDownAnimation, buttonClickAnimation, spinAnimation, shakeAnimation;
    private List<ImageView> optionAlphabets;
    private Random random;
    /**
     * Never assigned here, so it stays 0, which is the list slot that generateRandomAlphabets
     * gives the asked letter's image.
     */
    private int correctAnswer;
    private String[] alphabets = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds the letter indexes already placed this round; it is cleared at the start of each
     * round, so it only guards within one round.
     */
    private HashSet<Integer> hashSet;
    private AdView adView;
    private Handler handler;

    @SuppressLint({"MissingInflatedId", "DiscouragedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabet_quiz);

        for (int i = 0; i < alphabetImages.length; i++) {
            // (char) (i + 97) turns 0 into 'a' and 1 into 'b', so i = 1 looks up "alphabet2b"; a
            // name with no matching drawable gives id 0.
            String alphabet = "alphabet" + (i + 1) + (char) (i + 97);
            alphabetImages[i] = getResources().getIdentifier(
                    alphabet,
                    "drawable",
                    getPackageName()
            );
        }
        for (int i = 0; i < alphabetAudios.length; i++) {
            // Audio clips are raw resources named by the bare lower-case letter, so index 3 looks
            // up "d".
            String audio = String.valueOf((char) (i + 97));
            alphabetAudios[i] = getResources().getIdentifier(
                    audio,
                    "raw",
                    getPackageName()
            );
        }

        // Initialize views
        quizQuestionAlphabet = findViewById(R.id.quizQuestionAlphabet);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        letter1 = findViewById(R.id.letter1);
        letter2 = findViewById(R.id.letter2);
        letter3 = findViewById(R.id.letter3);
        adView = findViewById(R.id.adView);
        random = new Random();
        handler = new Handler();
        hashSet = new HashSet<>();
        optionAlphabets = new ArrayList<>();
        optionAlphabets.add(letter1);
        optionAlphabets.add(letter2);
        // The order of this list, not the layout, decides which view holds the answer, and the
        // list is reshuffled each round.
        optionAlphabets.add(letter3);

        // Load Animations
        upDownAnimation = AnimationUtils.loadAnimation(this, R.anim.up_down_animation);
        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spin_animation);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);

        // Generate initial alphabets
        generateRandomAlphabets();

        setOnClickListeners();

        // The 400 ms delay lets the click animation play before leaving; it is posted on a new
        // Handler rather than the field, so the removeCallbacksAndMessages calls in this class do
        // not cancel it.
        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish(AlphabetQuiz.this, AlphabetsInnerLayout.class);
                }
            }, 400);
        });
        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(AlphabetQuiz.this, MainActivity.class);
            }, 400);
            // Set at tap time, 400 ms before the delayed navigation runs.
            MainActivity.position = 2;
        });

        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void setOnClickListeners() {
        for (ImageView letter : optionAlphabets) {
            letter.setOnClickListener(view -> checkAnswer(letter));
        }
    }

    private void generateRandomAlphabets() {
        hashSet.clear();
        // nextInt(alphabets.length) yields 0..25, so only the 26 letters in alphabets are drawn and
        // index 26 of the image and audio arrays is never used.
        int firstLetter = random.nextInt(alphabets.length);
        int secondLetter = random.nextInt(alphabets.length);
        // Rejection loop: with 26 letters a repeat has a 1-in-26 chance per draw, so it rarely
        // loops more than once and ends as soon as the index differs.
        while (secondLetter == firstLetter) {
            secondLetter = random.nextInt(alphabets.length);
        }
        int thirdLetter = random.nextInt(alphabets.length);
        while (thirdLetter == firstLetter || thirdLetter == secondLetter) {
            thirdLetter = random.nextInt(alphabets.length);
        }

        quizQuestionAlphabet.setText("Find " + alphabets[firstLetter]);

        letter1.startAnimation(upDownAnimation);
        letter2.startAnimation(upDownAnimation);
        letter3.startAnimation(upDownAnimation);

        // the asked letter always goes into the first slot of the shuffled list
        Collections.shuffle(optionAlphabets);

        ExtraServices.playMusic(this, alphabetAudios[firstLetter]);

        // The set was just cleared and the three indexes are distinct, so each of these checks
        // passes and every slot gets a new image.
        if (!hashSet.contains(firstLetter)) {
            optionAlphabets.get(0).setImageResource(alphabetImages[firstLetter]);
            hashSet.add(firstLetter);
        }

        if (!hashSet.contains(secondLetter)) {
            optionAlphabets.get(1).setImageResource(alphabetImages[secondLetter]);
            hashSet.add(secondLetter);
        }

        if (!hashSet.contains(thirdLetter)) {
            optionAlphabets.get(2).setImageResource(alphabetImages[thirdLetter]);
            hashSet.add(thirdLetter);
        }
    }

    private void checkAnswer(ImageView selectedView) {
        // Listeners hold the view itself, so its position is read from the list at tap time; after
        // a shuffle to [letter3, letter1, letter2], tapping letter3 gives 0 and counts as correct.
        int selectedIndex = optionAlphabets.indexOf(selectedView);
        if (selectedIndex == correctAnswer) {
            ExtraServices.playMusic(this, R.raw.bubble);

            selectedView.startAnimation(spinAnimation);

            // The new round waits 800 ms so the spin and sound of a correct answer can finish
            // first. A second quick tap replaces the pending round instead of adding one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    generateRandomAlphabets();
                }
            }, 800);
        } else {
            // A wrong tap neither changes the round nor schedules a new one, so the child can try
            // again.
            selectedView.startAnimation(shakeAnimation);
            ExtraServices.playMusic(this, R.raw.oh_no);
        }
    }

    private void loadInterstitialAds() {
        // Only the exact string "ON" enables interstitials; any other value skips both the ad load
        // and the ads SDK initialisation.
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops a round still waiting from checkAnswer so it cannot redraw the views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
