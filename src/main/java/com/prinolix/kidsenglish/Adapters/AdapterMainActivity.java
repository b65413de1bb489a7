/*
 * Shows the home-screen grid, one image per entry of gridImages, and opens a learning screen when
 * a cell is tapped. A tap plays a bubble sound and a click animation, then waits 400 ms before
 * activityIntent starts the screen that belongs to that cell's position. The two animations are
 * loaded once in the constructor and shared by every cell.
 */
package com.prinolix.kidsenglish.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.kidsenglish.AlphabetQuiz;
import com.prinolix.kidsenglish.AlphabetsInnerLayout;
import com.prinolix.kidsenglish.Animals;
import com.prinolix.kidsenglish.Birds;
import com.prinolix.kidsenglish.Colors;
import com.prinolix.kidsenglish.Fruits;
import com.prinolix.kidsenglish.NumbersInnerLayout;
import com.prinolix.kidsenglish.R;
import com.prinolix.kidsenglish.Seasons;
import com.prinolix.kidsenglish.Shapes;
import com.prinolix.kidsenglish.Utility.ExtraServices;
import com.prinolix.kidsenglish.Vegetables;
import com.prinolix.kidsenglish.Vehicles;

/**
 * Item count and images come from gridImages, but the tapped position alone decides which screen
 * opens.
 */
public class AdapterMainActivity extends RecyclerView.Adapter<AdapterMainActivity.MyHolder> {

    private Context context;

    private int[] gridImages;

    public AdapterMainActivity(Context context, int[] gridImages) {
        this.context = context;
        this.gridImages = gridImages;
        // Both animations are loaded once and reused by every holder, so a click replays the same
        // Animation object rather than loading a new one on each bind.
        imageAnimation = AnimationUtils.loadAnimation(context, R.anim.image_animation);
        buttonclickanimation = AnimationUtils.loadAnimation(context, R.anim.button_click_animation);
    }


    private Animation imageAnimation, buttonclickanimation;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.grid_item_images, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The listener is set again on every bind and replaces the one left from the item this
        // holder showed before, so the captured position always matches the current image.
        holder.gridImage.setImageResource(gridImages[position]);
        // Set a click listener for each item
        holder.itemView.setOnClickListener(v -> {
            ExtraServices.playMusic(context, R.raw.bubble);
            holder.itemView.startAnimation(buttonclickanimation);
            // Delay the intent by 400ms to allow animation to play
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activityIntent(position);
                }
            }, 400);

        });

    }

    private void activityIntent(int position) {
        // Each position from 1 to 11 opens one screen. Position 0 and any position above 11 match
        // no branch, so tapping them gives only the sound and the animation. The ifs are
        // independent, but the positions are distinct, so at most one fires.
        if (position == 1) {
            context.startActivity(new Intent(context, AlphabetsInnerLayout.class));
        }
        if (position == 2) {
            context.startActivity(new Intent(context, NumbersInnerLayout.class));
        }
        if (position == 3) {
            context.startActivity(new Intent(context, Shapes.class));
        }
        if (position == 4) {
            context.startActivity(new Intent(context, Colors.class));
        }
        if (position == 5) {
            context.startActivity(new Intent(context, Vehicles.class));
        }
        if (position == 6) {
            context.startActivity(new Intent(context, Vegetables.class));
        }
        if (position == 7) {
            context.startActivity(new Intent(context, Fruits.class));
        }
        if (position == 8) {
            context.startActivity(new Intent(context, Seasons.class));
        }
        if (position == 9) {
            context.startActivity(new Intent(context, Birds.class));
        }
        if (position == 10) {
            context.startActivity(new Intent(context, Animals.class));
        }
        if (position == 11) {
            context.startActivity(new Intent(context, AlphabetQuiz.class));
        }
    }

    @Override
    public int getItemCount() {
        // One cell per entry, so gridImages needs at least 12 entries for position 11 to exist.
        return gridImages.length;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView gridImage;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binding only has to set its
            // resource.
            gridImage = itemView.findViewById(R.id.gridImage);
        }
    }
}
