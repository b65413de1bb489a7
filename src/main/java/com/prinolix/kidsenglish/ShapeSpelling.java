/*
 * Spelling screen that steps through twenty shapes and spells the current name letter by letter.
 * Each letter's sound plays and the letter is appended to the on-screen text at 1.5 s intervals,
 * and then the whole-word clip plays with an image animation. currentIndex is shared between the
 * navigation methods and the queued spelling callbacks, and every path that starts a new spelling
 * first clears the shared handler, so callbacks from an earlier word do not interleave with the
 * new one. Back and home go through the interstitial-ad helper, and a banner ad is shown.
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

public class ShapeSpelling extends BaseActivity {

    private ImageView shapeImage, btnPrevious, btnNext, btnBack, btnHome;
    private TextView shapeName;
    /**
     * Index into the parallel arrays shapesWords, shapeImages and shapeAudios, where position i
     * names, draws and voices the same shape. Navigation keeps it within 0..19.
     */
    private int currentIndex = 0;
    private Animation buttonClickAnimation, imageAnimation;
    /**
     * Shared queue for every pending spelling callback; calling removeCallbacksAndMessages(null)
     * on it cancels a spelling that is in progress.
     */
    private Handler handler;
    private AdView adView;

    /**
     * Mutable list copy of shapeNames built in onCreate, and startSpellingAnimation reads its
     * words from here.
     */
    private ArrayList<String> shapesWords;

    private String[] shapeNames = {
            "Square", "Circle", "Triangle", "Rectangle", "Rhombus", "Oval",
            "Right Triangle", "Crescent", "Parallelogram", "Ellipse",
            "Hexagon", "Pentagon", "Heart", "Star", "Trapezium",
            "Arrow", "Spiral", "Pie", "Cross", "Cube"
    };

    private int[] shapeImages = {
            R.drawable.shape1_square, R.drawable.shape2_circle, R.drawable.shape3_triangle, R.drawable.shape4_rectangle, R.drawable.shape5_rhombus,
            R.drawable.shape6_oval, R.drawable.shape7_righttriangle, R.drawable.shape8_crescent, R.drawable.shape9_parallelogram, R.drawable.shape10_ellipse,
            R.drawable.shape11_hexagon, R.drawable.shape12_pentagon, R.drawable.shape13_heart, R.drawable.shape14_star, R.drawable.shape15_trapezium,
            R.drawable.shape16_arrow, R.drawable.shape17_spiral, R.drawable.shape18_pie, R.drawable.shape19_cross, R.drawable.shape20_cube
    };

    private int[] shapeAudios = {
            R.raw.shape1_square, R.raw.shape2_circle, R.raw.shape3_triangle, R.raw.shape4_rectangle, R.raw.shape5_rhombus,
            R.raw.shape6_oval, R.raw.shape7_righttriangle, R.raw.shape8_crescent, R.raw.shape9_parallelogram, R.raw.shape10_ellipse,
            R.raw.shape11_hexagon, R.raw.shape12_pentagon, R.raw.shape13_heart, R.raw.shape14_star, R.raw.shape15_trapezium,
            R.raw.shape16_arrow, R.raw.shape17_spiral, R.raw.shape18_pie, R.raw.shape19_cross, R.raw.shape20_cube
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_spelling);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        shapeImage = findViewById(R.id.shapeImage);
        shapeName = findViewById(R.id.shapeName);
        adView = findViewById(R.id.adView);

        shapesWords = new ArrayList<>(Arrays.asList(shapeNames));

        handler = new Handler();

        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnNext.setOnClickListener(v -> {
            // Stop automatic animation and audio when the user clicks next.
            handler.removeCallbacksAndMessages(null);
            showNextView();
        });

        btnPrevious.setOnClickListener(v -> {
            // Stop automatic animation and audio when the user clicks previous.
            handler.removeCallbacksAndMessages(null);
            showPreviousView();
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // Posted on a separate Handler, so the field handler's removeCallbacksAndMessages
            // calls do not cancel this delayed navigation.
            new Handler().postDelayed(() -> InitAds.showInterstitialAdAndFinish(this, Shapes.class), 400);
        });

        // Set an OnClickListener for the shapeName element
        shapeName.setOnClickListener(v -> {
            // Stop automatic animation and audio when the user clicks on the shapeName.
            handler.removeCallbacksAndMessages(null);
            startSpellingAnimation();
        });

        shapeImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            // Replays only the whole-word clip of the current shape and does not restart the
            // spelling.
            ExtraServices.playMusic(this, shapeAudios[currentIndex]);  // Play the sound once
        });

        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(this, MainActivity.class);
            }, 400);
            // Runs synchronously, so the static value is already set when the delayed navigation
            // to MainActivity fires.
            MainActivity.position = 4;
        });

        startSpellingAnimation();

        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    /**
     * Moves forward one shape unless already on the last one. For example, from index 18 it moves
     * to 19 and hides btnNext, because 19 < 19 is false. INVISIBLE keeps the button's layout
     * space, so the surrounding views do not shift.
     */
    private void showNextView()
    {
        if (currentIndex < shapeImages.length - 1) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }
        btnNext.setVisibility(currentIndex < shapeImages.length - 1 ? View.VISIBLE : View.INVISIBLE);

        btnNext.startAnimation(buttonClickAnimation);

        // Stop any previous animations and audio before starting new ones.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();  // This will start the spelling animation for the new current index
    }

    /**
     * Mirror of showNextView: from index 1 it moves to 0 and hides btnPrevious. At 0 only the
     * visibility is reapplied and the current word is spelled again.
     */
    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }
        btnPrevious.setVisibility(currentIndex > 0 ? View.VISIBLE : View.INVISIBLE);

        btnPrevious.startAnimation(buttonClickAnimation);

        // Stop any previous animations and audio before starting new ones.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();  // This will start the spelling animation for the new current index
    }

    /**
     * Queues one callback per character of the current word at i * 1500 ms. For "Pie" the letters
     * land at 0, 1500 and 3000 ms, and the last one queues the word clip 1500 ms later, at 4500
     * ms. Each letter's sound is looked up by using the lower-cased character as a raw resource
     * name. getIdentifier returns 0 when no resource has that name, as with the space in "Right
     * Triangle".
     */
    private void startSpellingAnimation() {
        if (currentIndex < shapesWords.size()) {
            String word = shapesWords.get(currentIndex);
            // One builder per call is shared by all callbacks of this word, so each tick shows the
            // prefix spelled so far: "C", "Ci", "Cir".
            StringBuilder spell = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                char letter = word.charAt(i);
                String letterString = Character.toString(letter).toLowerCase();
                int resId = getResources().getIdentifier(letterString, "raw", getPackageName());
                // A copy of i is needed because a lambda can capture only effectively final
                // locals.
                final int index = i;
                handler.postDelayed(() -> {
                    ExtraServices.playMusic(this, resId);  // Play the sound once
                    spell.append(letter);
                    shapeName.setText(spell.toString());
                    // This reads currentIndex when the callback runs, not when it was queued,
                    // which is why callers clear the handler before changing the index.
                    shapeImage.setImageResource(shapeImages[currentIndex]);
                    // Only the last letter schedules the whole-word clip and the image animation.
                    if (index == word.length() - 1) {
                        handler.postDelayed(() -> {
                            ExtraServices.playMusic(this, shapeAudios[currentIndex]);
                            shapeImage.startAnimation(imageAnimation);
                        }, 1500);
                    }
                }, i * 1500);
            }
        }
    }

    private void loadInterstitialAds()
    {
        // Interstitial loading happens only when the static flag equals "ON" exactly; the
        // comparison is case-sensitive.
        if(AdsControl.interstitial.equals("ON"))
        {
            // Load Interstitial ads
            InitAds.loadInterstitialAd(this);

            // Initialize Mobile Ads SDK
            InitAds.initializeMobileAds(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Passes Shapes as the target screen to the ad helper, the same as btnBack.
        InitAds.showInterstitialAdAndFinish(this, Shapes.class);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop animations and sounds when the activity is not in the foreground.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restart animations and sounds if needed.
        // onCreate's spelling is still queued on the first resume: it is dropped so that only one runs.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ExtraServices.releaseMediaPlayer();

        // Clean up the handler to avoid memory leaks.
        handler.removeCallbacksAndMessages(null);
    }
}
