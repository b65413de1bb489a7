/*
 * Spells one animal name at a time: it reveals the name letter by letter every 1500 ms, playing
 * each letter's sound, then plays the animal's own call 1500 ms after the last letter. Previous
 * and Next move the index within the 12 entries, and every restart first clears the shared handler
 * so only one spelling runs. The same handler also carries the delayed Back and Home navigation.
 * onPause and onDestroy clear the handler, and onResume clears it and starts spelling again from
 * the first letter.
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

public class AnimalSpelling extends BaseActivity {
    private AdView adView;

    private ImageView animalImage, btnPrevious, btnNext, btnBack, btnHome;
    private TextView animalName;
    private String[] animalNames = {
            "Elephant", "Tiger", "Monkey", "Lion",
            "Zebra", "Bear", "Camel", "Deer",
            "Giraffe", "Fox", "Kangaroo", "Hippopotamus"
    };
    /**
     * Parallel to animalNames and animalAudios: the same index must give the matching picture and
     * call.
     */
    private int[] animalImages = {
            R.drawable.phonics5e, // Elephant
            R.drawable.phonics20t, // Tiger
            R.drawable.phonics13m, // Monkey
            R.drawable.phonics12l, // Lion
            R.drawable.phonics26z, // Zebra
            R.drawable.animal1_bear, // Bear
            R.drawable.animal2_camel, // Camel
            R.drawable.animal3_deer, // Deer
            R.drawable.animal4_giraffe, // Giraffe
            R.drawable.animal5_fox, // Fox
            R.drawable.animal6_kangaroo, // Kangaroo
            R.drawable.animal7_hippo // Hippopotamus
    };
    private int[] animalAudios = {
            R.raw.animal8_elephant, // Elephant
            R.raw.animal9_tiger,   // Tiger
            R.raw.animal10_monkey, // Monkey
            R.raw.animal11_lion,   // Lion
            R.raw.animal12_zebra,  // Zebra
            R.raw.animal1_bear,    // Bear
            R.raw.animal2_camel,   // Camel
            R.raw.animal3_deer,    // Deer
            R.raw.animal4_giraffe, // Giraffe
            R.raw.animal5_fox,     // Fox
            R.raw.animal6_kangaroo, // Kangaroo
            R.raw.animal7_hippo    // Hippopotamus
    };

    /**
     * Every queued spelling step reads this when it runs, not when it was posted, so each change
     * to it is followed by clearing the handler.
     */
    private int currentIndex = 0;
    private Handler handler;
    private Animation buttonClickAnimation, imageAnimation;
    /**
     * Copy of animalNames that startSpellingAnimation uses for the name and for its bounds check.
     */
    private ArrayList<String> animalsNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_spelling);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);
        animalImage = findViewById(R.id.animalImage);
        animalName = findViewById(R.id.animalName);
        adView = findViewById(R.id.adView);
        handler = new Handler();
        animalsNames = new ArrayList<>(Arrays.asList(animalNames));

        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);
        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        // Set OnClickListeners for buttons
        btnPrevious.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showPreviousView();
        });
        btnNext.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            showNextView();
        });
        // Tapping the name cancels the spelling in progress and starts it again from the first
        // letter.
        animalName.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            startSpellingAnimation();
        });

        animalImage.setOnClickListener(v -> {
            v.startAnimation(imageAnimation);
            ExtraServices.playMusic(this, animalAudios[currentIndex]);
        });

        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            // Posted on the shared handler, so any clearing of it within the 400 ms, such as
            // tapping Next or the activity pausing, drops this navigation.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAds.showInterstitialAdAndFinish(AnimalSpelling.this, Animals.class);
                }
            }, 400);
        });
        btnHome.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            handler.postDelayed(() -> {
                InitAds.showInterstitialAdAndFinish(AnimalSpelling.this, MainActivity.class);
            }, 400);
            MainActivity.position = 11;
        });


        // Show the initial animal name spelling
        startSpellingAnimation();
        loadInterstitialAds();
        BannerAds.showBannerAd(this, adView);
    }

    private void showNextView() {
        // Stays on the last entry at the end: from index 11 the index is unchanged and Next stays
        // hidden; from 10 it moves to 11 and Next is hidden.
        if (currentIndex < animalNames.length - 1) {
            currentIndex++;
            btnPrevious.setVisibility(View.VISIBLE);
        }

        btnNext.setVisibility(currentIndex >= animalImages.length - 1 ? View.INVISIBLE : View.VISIBLE);
        // Play the button animation
        btnNext.startAnimation(buttonClickAnimation);

        // Clearing first drops the letters and the animal call of the previous name, so two
        // spellings never interleave on screen.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void showPreviousView() {
        if (currentIndex > 0) {
            currentIndex--;
            btnNext.setVisibility(View.VISIBLE);
        }
        btnPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    private void startSpellingAnimation() {
        // Guards the list read; the navigation methods keep the index within 0..11.
        if (currentIndex < animalsNames.size()) {
            String name = animalsNames.get(currentIndex);

            // used to build the name letter by letter
            StringBuilder currentName = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                char letter = name.charAt(i);

                // Get the corresponding audio resource ID
                String audio = String.valueOf(letter).toLowerCase();
                int audioResourceID = getResources().getIdentifier(
                        audio,
                        "raw",
                        getPackageName()
                );
                // The lambda can only capture effectively final locals, so the loop counter is
                // copied.
                int letterIndex = i;

                // Delay to display each letter and play the audio
                handler.postDelayed(() -> {
                    // Steps run at i * 1500 ms, so "Lion" shows L at 0, Li at 1500, Lio at 3000
                    // and Lion at 4500 ms, with the call at 6000 ms; the builder grows in order
                    // because the delays increase.
                    ExtraServices.playMusic(this, audioResourceID);
                    currentName.append(letter);
                    animalName.setText(currentName.toString());
                    // display the animal image
                    animalImage.setImageResource(animalImages[currentIndex]);

                    // play the animal's name after spelling is complete
                    if (letterIndex == name.length() - 1) {
                        // Only the last letter's step queues the call, 1500 ms after it;
                        // "Hippopotamus", with 12 letters, shows its last letter at 16500 ms and
                        // plays the call at 18000 ms.
                        handler.postDelayed(() -> {
                            ExtraServices.playMusic(this, animalAudios[currentIndex]);
                            animalImage.startAnimation(imageAnimation);

                        }, 1500);
                    }
                }, i * 1500L);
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
        InitAds.showInterstitialAdAndFinish(this, Animals.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop spelling animation and audio when the user leaves the activity
        handler.removeCallbacksAndMessages(null);
        // Runs after the handler is cleared, so no queued step can start a new clip once the
        // player is released.
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cleared all pending posts, so spelling restarts from the first letter.
        // onCreate's spelling is still queued on the first resume: it is dropped so that only one runs.
        handler.removeCallbacksAndMessages(null);
        startSpellingAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
        // Remove any pending posts when the activity is destroyed
        handler.removeCallbacksAndMessages(null);
    }
}
