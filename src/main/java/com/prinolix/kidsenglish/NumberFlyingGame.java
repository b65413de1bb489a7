/*
 * Runs a full-screen 1-to-10 tapping round in which the images must be tapped in ascending order.
 * Each correct tap flies the image up and plays a bubble sound and then the number's audio; a
 * wrong tap plays a fail sound. onCreate wires the back button, looks up one raw audio per number
 * and attaches a listener to each image. All the listeners share expectedButtonClick as the only
 * game state. After 10 the round ends with a closing sound and the screen stays as it is.
 */
package com.prinolix.kidsenglish;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;

public class NumberFlyingGame extends BaseActivity
{
    /**
     * Next number to tap: it starts at 1, rises by one per correct tap, and is never reset.
     */
    private int expectedButtonClick = 1;
    /**
     * Indexed by the number itself, so slots 1 to 10 are filled and slot 0 stays 0.
     */
    private int[] numberAudios = new int[11];
    private ImageView imageView, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_flying_game);

        // Initiate Views
        initializeViews();

        // Handle back Button
        btnBack.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation
                    (NumberFlyingGame.this, R.anim.button_click_animation));
            // Finishing waits 400 ms so the click animation is visible before the activity closes.
            new Handler().postDelayed(this::finish,400);
        });

        // Initialize number audios
        initializeNumberAudios();

        // Handle button click
        setNumberImageClickListeners();

    }

    private void initializeViews()
    {
        btnBack = findViewById(R.id.btnBack);

        // Animation Handler
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);

        // Handle back Button
        btnBack.setOnClickListener(view -> {
            view.startAnimation(animation);
            new Handler().postDelayed(this::finish,400);
        });
    }

    private void initializeNumberAudios()
    {
        for (int i = 1; i <= 10; i++)
        {
            // getIdentifier returns 0 when no raw resource is named number1 to number10.
            numberAudios[i] = getResources().getIdentifier
                    ("number" + i, "raw", getPackageName());
        }
    }
    private void setNumberImageClickListeners()
    {
        for (int i = 1; i <= 10; i++)
        {
            final int buttonNumber = i;

            // The layout must define the ids image1 to image10; if one is missing, findViewById
            // returns null and the listener line throws.
            int imageViewId = getResources().getIdentifier
                    ("image" + i, "id", getPackageName());

            imageView = findViewById(imageViewId);

            // buttonNumber is a fresh final copy on each pass, so every listener keeps its own
            // number rather than the loop counter.
            imageView.setOnClickListener(view -> checkNumberClick(buttonNumber));

        }
    }

    private void checkNumberClick(int buttonNumber)
    {
        // An image already tapped can be tapped again while it flies away; its number is below the
        // expected one, so it counts as wrong. Example: expected is 4, tapping 3 plays the fail
        // sound.
        if (buttonNumber == expectedButtonClick)
        {
            // Correct button clicked
            animateButton(buttonNumber);

            // Play Bubble Music
            ExtraServices.playMusic(this, R.raw.bubble);

            expectedButtonClick++;

            // The number audio starts 300 ms after the bubble sound, so the bubble is heard first.
            new Handler().postDelayed(() -> {
                ExtraServices.playMusic(this, numberAudios[buttonNumber]);
            }, 300);

            if (buttonNumber == 10)
            {
                // No screen change follows: expectedButtonClick is now 11, so every later tap on
                // images 1 to 10 takes the else branch.
                new Handler().postDelayed(() -> {
                    ExtraServices.playMusic(this, R.raw.great_long);

                }, 1300);
            }
        }
        else
        {
            // Oh No
            ExtraServices.playMusic(this, R.raw.oh_no);
        }
    }

    private void animateButton(int buttonNumber)
    {
        int imageViewId = getResources().getIdentifier
                ("image" + buttonNumber, "id", getPackageName());

        // The view is looked up again by name because the imageView field only holds the last
        // image wired in the loop.
        ImageView imageView = findViewById(imageViewId);

        // Slides the image 3000 px up from its layout position over 5000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat
                (imageView, "translationY", -3000);

        animator.setDuration(5000);
        animator.start();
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
    }
}
