/*
 * Spells one vegetable name at a time. Letters appear one by one, each with its own sound, and
 * then the whole word plays and the picture animates. Names, pictures and word audio are parallel
 * arrays read at currentIndex, so they must keep the same length and order. Previous, next and a
 * tap on the name each clear the shared handler and restart the spelling, and a tap on the picture
 * replays the word. Back and home leave through an interstitial ad after 400 ms.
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

public class VegetableSpelling extends BaseActivity {
    /**
     * Every letter and word callback is queued on this one handler, so
     * removeCallbacksAndMessages(null) cancels a whole spelling sequence at once.
     */
    private Handler handler;
    private int currentIndex = 0;
    private String[] vegetableNames;
    private int[] vegetableImages, vegetableAudios;
    private Animation buttonClickAnimation, imageAnimation;
    private ImageView btnPrevious, btnNext, btnBack, btnHome, vegetableImage;
    private TextView vegetableName;
    /**
     * startSpellingAnimation reads this list copy of vegetableNames, so both must hold the same
     * entries in the same order.
     */
    private ArrayList<String> vegetablesNames;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetable_spelling);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        vegetableName = findViewById(R.id.vegetableName);
        vegetableImage = findViewById(R.id.vegetableImage);
        adView = findViewById(R.id.adView);
        handler = new Handler();

        vegetableNames = new String[]{"Tomato", "Potato", "Eggplant", "Onion", "Bottle Gourd", "Broccoli", "Cauliflower",
                "Cabbage", "Pumpkin", "Mushroom", "Cucumber", "Beetroot", "Carrot", "Garlic", "Red chili", "Capsicum"};
        vegetableImages = new int[]{R.drawable.vegetable1_tomato, R.drawable.vegetable2_potato, R.drawable.vegetable3_eggplant,
                R.drawable.vegetable4_onion, R.drawable.vegetable5_bottlegourd, R.drawable.vegetable6_broccoli, R.drawable.vegetable7_cauliflower,
                R.drawable.vegetable8_cabbage, R.drawable.vegetable9_pumpkin, R.drawable.vegetable10_mushroom, R.drawable.vegetable11_cucumber,
                R.drawable.vegetable12_beetroot, R.drawable.vegetable13_carrot, R.drawable.vegetable14_garlic, R.drawable.vegetable15_redchili,
                R.drawable.vegetable16_capsicum};
        vegetableAudios = new int[]{R.raw.vegetable1_tomato, R.raw.vegetable2_potato, R.raw.vegetable3_eggplant,
                R.raw.vegetable4_onion, R.raw.vegetable5_bottlegourd, R.raw.vegetable6_broccoli, R.raw.vegetable7_cauliflower,
                R.raw.vegetable8_cabbage, R.raw.vegetable9_pumpkin, R.raw.vegetable10_mashroom, R.raw.vegetable11_cucumber,
                R.raw.vegetable12_beetroot, R.raw.vegetable13_carrot, R.raw.vegetable14_garlic, R.raw.vegetable15_redchili,
                R.raw.vegetable16_capsicum};

        vegetablesNames = new ArrayList<>(Arrays.asList(vegetableNames));
        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });

        btnNext.setOnClickListener(v -> {
            showNextView();
        });

        vegetableName.setOnClickListener(v -> {
            // Clearing first keeps a second tap from running two spellings at once on the same
            // text view.
            handler.removeCallbacksAndMessages(null);
            startSpellingAnimation();
        });

        vegetableImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(this, vegetableAudios[currentIndex]);
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);

            // This uses a separate handler, so clearing the shared one on navigation or in onPause
            // leaves this 400 ms exit in place.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish(VegetableSpelling.this, Vegetables.class);
                }
            }, 400);
        });

        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(VegetableSpelling.this, MainActivity.class);
            }, 400);
            // This static field is written at once, so it already holds 7 when the delayed exit
            // runs 400 ms later.
            MainActivity.position = 7;
        });

        startSpellingAnimation();

        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // At the last index (15, "Capsicum") the index stays where it is, but the spelling below
        // still restarts the same word.
        if (currentIndex < (vegetableNames.length - 1)) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }

        // This compares against the picture array length, so that array must match the names; with
        // 16 entries, Next hides at index 15.
        if (currentIndex >= (vegetableImages.length - 1)) {
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }

        btnNext.startAnimation(buttonClickAnimation);
        btnNext.startAnimation(buttonClickAnimation);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void showPreviousView() {
        // At index 0 nothing moves and Previous is hidden. Any step back shows Next again because
        // a later item now exists.
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }

        if (currentIndex == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
        } else {
            btnPrevious.setVisibility(View.VISIBLE);
        }

        btnPrevious.startAnimation(buttonClickAnimation);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void startSpellingAnimation() {
        // While navigation keeps currentIndex in range this is always true; it only guards the
        // list lookup.
        if (currentIndex < vegetablesNames.size()) {
            String currentVegetableText = vegetablesNames.get(currentIndex);
            StringBuilder spelledVegetable = new StringBuilder();

            // Letter i is posted at i * 1500 ms. For example, "Tomato" shows its six letters at 0,
            // 1500, 3000, 4500, 6000 and 7500 ms, and the word audio follows at 9000 ms.
            for (int i = 0; i < currentVegetableText.length(); i++) {
                char letter = currentVegetableText.charAt(i);
                // The sound is looked up as a raw resource named by the lowercase letter, so "T"
                // becomes "t". getIdentifier returns 0 when no such resource exists, as for the
                // space in "Bottle Gourd".
                String fileName = Character.toString(letter).toLowerCase();
                int resourceId = getResources().getIdentifier(fileName, "raw", getPackageName());
                final int index = i;

                handler.postDelayed(() -> {
                    ExtraServices.playMusic(this, resourceId);
                    // All letter callbacks of one run share this builder, so the view shows the
                    // prefix spelled so far. Each new run starts from an empty builder.
                    spelledVegetable.append(letter);
                    vegetableName.setText(spelledVegetable.toString());
                    // currentIndex is read when the callback fires, not when it is posted.
                    // Clearing the handler before every restart keeps it matched to the word being
                    // spelled.
                    vegetableImage.setImageResource(vegetableImages[currentIndex]);

                    // Only the last letter queues the word audio, 1500 ms later, which keeps the
                    // same spacing as the letters.
                    if (index == currentVegetableText.length() - 1) {
                        handler.postDelayed(() -> {
                            ExtraServices.playMusic(this, vegetableAudios[currentIndex]);
                            vegetableImage.startAnimation(imageAnimation);
                        }, 1500);
                    }
                }, i * 1500);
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
        InitAds.showInterstitialAdAndFinish(this, Vegetables.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stops queued letters so nothing plays while the screen is hidden; onResume starts
        // the word again from its first letter.
        handler.removeCallbacksAndMessages(null);
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
