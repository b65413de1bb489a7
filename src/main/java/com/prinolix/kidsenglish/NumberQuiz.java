/*
 * Runs an endless "find the number" quiz. Each round picks a target from 0 to 99 and shows three
 * images in shuffled slots: the target and two wrong numbers, all three different. It also plays
 * the target's audio. Tapping the image holding the target spins it, plays a bubble sound and
 * starts the next round 800 ms later through the shared handler. A wrong tap shakes the image and
 * plays a fail sound. The drawable and raw id arrays are filled in onCreate before the first
 * round, and both the back and home buttons leave through InitAds.showInterstitialAdAndFinish.
 */
package com.prinolix.kidsenglish;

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

public class NumberQuiz extends BaseActivity
{

    private TextView quizQuestionMath;
    private ImageView number1, number2, number3, btnBack, btnHome;
    private Random random;
    /**
     * Holds the current round's three numbers so that duplicates can be detected; it is cleared at
     * the start of each round.
     */
    private HashSet<Integer> hashSet;
    /**
     * Never assigned here, so it stays 0. That matches slot 0 of optionNumbers, which
     * generateRandomNumbers always fills with the correct image.
     */
    private int correctAnswer;
    private AdView adView;
    /**
     * One handler carries the round changes, so a pending round can be cancelled on a quick second
     * tap and in onDestroy.
     */
    private Handler handler;

    /**
     * Indexed by number from 0 to 100; a name with no matching drawable resolves to 0.
     */
    private int[] numberImages = new int[101];
    int[] numberAudios = new int[101];
    private Animation upDownAnimation, buttonClickAnimation,
            spinAnimation, shakeAnimation;
    /**
     * The three option images; their order is shuffled every round, and the position in this list,
     * not the view, decides which image is correct.
     */
    private List<ImageView> optionNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_quiz);

        // Both lookups must finish before generateRandomNumbers runs, because it indexes these
        // arrays by the drawn numbers.
        for (int i = 0; i < numberImages.length; i++) {
            String imageName = "number" + i;
            numberImages[i] = getResources().getIdentifier
                    (imageName, "drawable", getPackageName());
        }

        for (int i = 0; i < numberAudios.length; i++) {
            String audioName = "number" + i;
            numberAudios[i] = getResources().getIdentifier(audioName, "raw", getPackageName());
        }

        // Initialize views and setup listeners
        quizQuestionMath = findViewById(R.id.quizQuestionMath);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        number1 = findViewById(R.id.number1);
        number2 = findViewById(R.id.number2);
        number3 = findViewById(R.id.number3);
        adView = findViewById(R.id.adView);

        // Animations
        random = new Random();
        handler = new Handler();
        hashSet = new HashSet<>();
        upDownAnimation = AnimationUtils.loadAnimation
                (this, R.anim.up_down_animation);
        buttonClickAnimation = AnimationUtils.loadAnimation
                (this, R.anim.button_click_animation);
        spinAnimation = AnimationUtils.loadAnimation
                (this, R.anim.spin_animation);
        shakeAnimation = AnimationUtils.loadAnimation
                (this, R.anim.shake_animation);

        // List to hold the answer
        optionNumbers = new ArrayList<>();
        optionNumbers.add(number1);
        optionNumbers.add(number2);
        optionNumbers.add(number3);

        // Generate first quiz question
        generateRandomNumbers();

        // Set onClickListeners once
        setOnClickListeners();

        // Handle Back Button
        btnBack.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            // The 400 ms wait lets the click animation show before the ad or the finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish
                            (NumberQuiz.this, NumbersInnerLayout.class);
                }
            }, 400);
        });

        // Handle Home Button
        btnHome.setOnClickListener(view -> {
            view.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> {
                // Home Button Click
                InitAds.showInterstitialAdAndFinish
                        (this, MainActivity.class);
            },400);
            // This runs right away, before the delayed exit fires.
            MainActivity.position = 3;
        });

        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    // Method to generate random numbers for the quiz question
    private void generateRandomNumbers()
    {
        // nextInt(100) gives 0 to 99, so index 100 of both arrays is never drawn.
        int number = random.nextInt(100);
        quizQuestionMath.setText("Find " + number);

        // hashSet holds this round's numbers, so each wrong answer is drawn again until it differs.
        hashSet.clear();
        hashSet.add(number);
        int wrongAnswer1 = random.nextInt(100);
        // add returns false when the value is already in the set, so this redraws until the value
        // is new; each draw succeeds with a chance of at least 98 in 100.
        while (!hashSet.add(wrongAnswer1)) {
            wrongAnswer1 = random.nextInt(100);
        }
        int wrongAnswer2 = random.nextInt(100);
        while (!hashSet.add(wrongAnswer2)) {
            wrongAnswer2 = random.nextInt(100);
        }

        // Set animation to the number images
        number1.startAnimation(upDownAnimation);
        number2.startAnimation(upDownAnimation);
        number3.startAnimation(upDownAnimation);

        // Shuffle the position to catch Answers
        Collections.shuffle(optionNumbers);
        optionNumbers.get(0).setImageResource(numberImages[number]);
        optionNumbers.get(1).setImageResource(numberImages[wrongAnswer1]);
        optionNumbers.get(2).setImageResource(numberImages[wrongAnswer2]);

        // Play the correct number audio
        ExtraServices.playMusic(this, numberAudios[number]);
    }

    // Method to set onClickListeners once
    private void setOnClickListeners()
    {
        for (ImageView optionNumber : optionNumbers)
        {
            // Each listener captures its ImageView, not a slot, so it stays valid when the list is
            // reshuffled every round.
            optionNumber.setOnClickListener(view -> checkAnswer(optionNumber));
        }
    }

    // Method to check the answer when clicked
    private void checkAnswer(ImageView clickedNumber)
    {
        // indexOf reads the current shuffled order, so the check passes only for the image that
        // received the target in the latest round.
        if (optionNumbers.indexOf(clickedNumber) == correctAnswer)
        {
            ExtraServices.playMusic(this, R.raw.bubble);
            clickedNumber.startAnimation(spinAnimation);
            // wait until Audio is playing and generate random numbers
            // A second quick tap replaces the pending round instead of adding one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    generateRandomNumbers();
                }
            }, 800);
        }
        else
        {
            // A wrong tap leaves the round unchanged, so the child can try again.
            clickedNumber.startAnimation(shakeAnimation);
            ExtraServices.playMusic(this, R.raw.oh_no);
        }
    }

    // Load interstitial ads
    private void loadInterstitialAds()
    {
        if (AdsControl.interstitial.equals("ON"))
        {
            // Load interstitial ads
            InitAds.loadInterstitialAd(this);
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    // Capture the Back globally
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Show the interstitial ad before activity finishes
        InitAds.showInterstitialAdAndFinish
                (this, NumbersInnerLayout.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        // Drops a pending next round so that generateRandomNumbers cannot run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
