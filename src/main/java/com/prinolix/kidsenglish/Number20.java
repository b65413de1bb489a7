/*
 * Runs the counting round for 11 to 20 inside the host's frameLayout, where the child must tap the
 * number images in ascending order. onCreateView looks up one raw audio per number and wires each
 * image to checkNumberClick, which compares the tapped number with expectedButtonClick. A correct
 * tap flies the image upward, plays a bubble sound and then that number's audio, and advances the
 * expected number. A wrong tap only plays a fail sound. After 20, the fragment swaps itself for
 * Number30 and plays a closing sound.
 */
package com.prinolix.kidsenglish;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prinolix.kidsenglish.Utility.ExtraServices;

public class Number20 extends Fragment
{
    private View view;

    /**
     * Next number the child must tap: it starts at 11, rises by one per correct tap, and reaches
     * 21 after the last one.
     */
    private int expectedButtonClick = 11;
    /**
     * Indexed by the number itself, so only slots 11 to 20 are filled and slots 0 to 10 stay 0.
     */
    private int[] numberAudios = new int[21];
    private ImageView imageView;

    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_number20, container, false);

        // Initialize number audios
        initializeNumberAudios();

        // Handle button click
        setNumberImageClickListeners();

        return view;
    }

    private void initializeNumberAudios()
    {
        for (int i = 11; i <= 20; i++)
        {
            // getIdentifier resolves names such as number14 at run time and returns 0 when no raw
            // resource has that name.
            numberAudios[i] = getResources().getIdentifier("number" + i, "raw", getActivity().getPackageName());
        }
    }
    private void setNumberImageClickListeners()
    {

        for (int i = 11; i <= 20; i++)
        {
            final int buttonNumber = i;

            // The layout must define the ids image11 to image20; if one is missing, getIdentifier
            // gives 0, findViewById returns null and the listener line throws.
            int imageViewId = getResources().getIdentifier
                    ("image" + i, "id", getActivity().getPackageName());

            imageView = view.findViewById(imageViewId);

            // buttonNumber is a fresh final copy on each pass, so every listener keeps its own
            // number rather than the loop counter.
            imageView.setOnClickListener(view -> checkNumberClick(buttonNumber));

        }
    }

    private void checkNumberClick(int buttonNumber)
    {
        // An image already tapped can be tapped again while it flies away; its number is then
        // below expectedButtonClick, so it counts as wrong. Example: expected is 13, tapping 12
        // plays the fail sound.
        if (buttonNumber == expectedButtonClick)
        {
            // Correct button clicked
            animateButton(buttonNumber);

            // Play Bubble Music
            ExtraServices.playMusic(getActivity(), R.raw.bubble);
            expectedButtonClick++;

            // The number audio starts 300 ms after the bubble sound, so the bubble is heard first.
            new Handler().postDelayed(() -> {
                ExtraServices.playMusic(getActivity(), numberAudios[buttonNumber]);
            }, 300);

            if (buttonNumber == 20)
            {
                // The 1300 ms wait leaves time for the number audio; getActivity() is read before
                // the swap because the replaced fragment is detached once the immediate commit
                // returns.
                new Handler().postDelayed(() -> {
                    // The move comes first: this fragment's onPause releases whatever is playing.
                    Context context = getActivity();
                    replaceWithNumber30();
                    ExtraServices.playMusic(context, R.raw.great_long);
                }, 1300);
            }
        }
        else
        {
            // Oh No
            ExtraServices.playMusic(getActivity(), R.raw.oh_no);
        }
    }
    private void replaceWithNumber30()
    {
        // The delayed callback can run after the fragment is detached, when getActivity() is null.
        // It can also run after the screen has stopped and saved its state, which the swap then misses.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, new Number30())
                    .commitNowAllowingStateLoss();
        }

    }

    private void animateButton(int buttonNumber)
    {
        // The view is looked up again by name because the imageView field only holds the last
        // image wired in the loop.
        int imageViewId = getResources().getIdentifier("image"
                + buttonNumber, "id", getActivity().getPackageName());

        ImageView imageView = view.findViewById(imageViewId);

        // Slides the image 3000 px up from its layout position over 5000 ms; the view keeps its
        // place in the layout.
        ObjectAnimator animator = ObjectAnimator.ofFloat
                (imageView, "translationY", -3000);

        animator.setDuration(5000);
        animator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
    }
}
