/*
 * Quiz screen that picks shapes at random, with no repeats until all twenty have been shown, and
 * then starts a new round. For each pick it shows the name as text, plays its voice clip, and
 * fills three image slots with the picked shape and the two that follow it in array order. The
 * used-index set and the Random live for the whole activity and are shared across picks. The back
 * button finishes the activity after a 400 ms animation delay.
 */
package com.prinolix.kidsenglish;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class ShapesQuiz extends BaseActivity {

    private ImageView shapeImage1, shapeImage2, shapeImage3, btnPrevious, btnNext, btnBack;
    private TextView shapeName;
    private Random random = new Random();
    /**
     * Indices already shown in the current round. getRandomShapeIndex adds to it and clears it as
     * soon as it holds all twenty.
     */
    private Set<Integer> usedShapeIndices = new HashSet<>();

    // Shape data arrays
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shapes_quiz);

        // Initialize views
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);

        shapeImage1 = findViewById(R.id.shapeImage1);
        shapeImage2 = findViewById(R.id.shapeImage2);
        shapeImage3 = findViewById(R.id.shapeImage3);
        shapeName = findViewById(R.id.shapeName);

        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);

        // Set onClickListeners
        btnPrevious.setOnClickListener(v -> showNextShape());
        btnNext.setOnClickListener(v -> showNextShape());
        btnBack.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            new Handler().postDelayed(() -> finish(), 400);
        });

        // Initialize the first shape display
        showNextShape();
    }

    /**
     * Text, images and audio are all set from one index, so the three always match the same shape.
     */
    private void showNextShape() {
        int randomIndex = getRandomShapeIndex();
        shapeName.setText(shapeNames[randomIndex]);
        setShapesImage(randomIndex);
        ExtraServices.playMusic(ShapesQuiz.this, shapeAudios[randomIndex]);
    }

    /**
     * Keeps drawing until Set.add returns true, meaning the index was not yet used. With k of 20
     * used, each draw succeeds with chance (20 − k)/20, so the last pick of a round averages 20
     * draws. The add that fills the set to 20 triggers a clear, so the next call starts a fresh
     * round, and the index returned here is still unique within the round it ends.
     */
    private int getRandomShapeIndex() {
        int randomIndex;
        do {
            randomIndex = random.nextInt(shapeNames.length);
        } while (!usedShapeIndices.add(randomIndex)); // Continue if the index was already used

        // If all shapes have been used, clear the set and start over
        if (usedShapeIndices.size() == shapeNames.length) {
            usedShapeIndices.clear();
        }

        return randomIndex;
    }

    /**
     * The named shape always goes in the first slot. The modulo wraps at the end of the array, so
     * index 19 (Cube) pairs with 0 (Square) and 1 (Circle).
     */
    private void setShapesImage(int correctIndex) {
        shapeImage1.setImageResource(shapeImages[correctIndex]);

        // Set shapeImage2 to the next shape's image for comparison
        shapeImage2.setImageResource(shapeImages[(correctIndex + 1) % shapeImages.length]);

        shapeImage3.setImageResource(shapeImages[(correctIndex + 2) % shapeImages.length]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the shared media player so a clip does not keep playing after the quiz leaves
        // the foreground.
        ExtraServices.releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraServices.releaseMediaPlayer();
    }
}
