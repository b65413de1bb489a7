/*
 * Home screen: a horizontal, snapping carousel of topic tiles that shrink with distance from the
 * centre, plus Settings, Rating and Exit buttons. On creation it forces light mode and asks the
 * app update service whether a flexible update can start. It also attaches a realtime database
 * listener that keeps current the static ad settings the other screens read. The public static
 * position lets a screen that returns here choose which tile to scroll to. Back and Exit both end
 * every activity in the task.
 */
package com.prinolix.kidsenglish;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.kidsenglish.Adapters.AdapterMainActivity;
import com.prinolix.kidsenglish.Ads.AdsControl;
import com.prinolix.kidsenglish.Ads.InitAds;
import com.prinolix.kidsenglish.Utility.BaseActivity;
import com.prinolix.kidsenglish.Utility.ExtraServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can detach this same listener instance from databaseReference.
     */
    private ValueEventListener adsListener;
    private ImageView btnExit, btnSettings, btnRating;
    /**
     * Other screens write this just before returning here, and onCreate reads it once; it starts
     * at 0, so a first launch only scrolls to tile 1.
     */
    public static int position;
    /**
     * Ties the update flow started in checkForAppUpdate to its result in onActivityResult.
     */
    private static final int APP_UPDATE_REQUEST_CODE = 1000;
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Forces the light theme app-wide, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        btnExit = findViewById(R.id.btnExit);
        btnSettings = findViewById(R.id.btnSettings);
        btnRating = findViewById(R.id.btnRating);
        recyclerView = findViewById(R.id.recyclerView);

        // Load the click animation when defined button is clicked
        Animation buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);

        // Load image animation
        Animation buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);

        checkForAppUpdate();

        btnSettings.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, Settings.class);
            startActivity(intent);
        });

        btnRating.setOnClickListener(view -> {
            showRatingDialog();
        });

        // Plays a goodbye clip and gives it 1000 ms before closing every activity in the task.
        btnExit.setOnClickListener(v -> {
            v.startAnimation(buttonClickAnimation);
            ExtraServices.playMusic(MainActivity.this, R.raw.good_bye);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAffinity();           // finish all activities of the task
                }
            }, 1000);
        });

        // Twelve tiles with blank_image at both ends (indices 0 and 11), so the ten topic tiles
        // sit at indices 1 to 10.
        int[] imageResIds = {R.drawable.blank_image, R.drawable.grid_alphabet, R.drawable.grid_numbers, R.drawable.grid_shapes,
                R.drawable.grid_colors, R.drawable.grid_vehicles, R.drawable.grid_vegetables, R.drawable.grid_fruits,
                R.drawable.grid_seasons, R.drawable.grid_birds, R.drawable.grid_animals, R.drawable.blank_image};

        AdapterMainActivity adapter = new AdapterMainActivity(this, imageResIds);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // With the snap helper, a fling settles with one tile centred.
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
        // Scrolls to the first topic tile after the leading blank.
        recyclerView.smoothScrollToPosition(1);

        // here we will get the position of any old class to scroll on specific index.
        if (position > 0) {
            // Replaces the scroll above when a returning screen set position; Fruits and
            // FruitSpelling set 8.
            recyclerView.smoothScrollToPosition(position);
        }

       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Each visible tile is scaled by how far its centre lies from the list's
                    // horizontal centre.
                    int center = recyclerView.getWidth() / 2;
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        int childCenter = (child.getLeft() + child.getRight()) / 2;
                        float distance = Math.abs(childCenter - center);
                        //here we are manipulating the scale of the images or objects.
                        float scale = Math.max(0.5f, 1 - (distance / (recyclerView.getWidth() / 2f)));
                        child.setScaleX(scale);
                        child.setScaleY(scale);
                    }
                }
           }
       });
        // Starts the database listener; until its first callback, AdsControl keeps whatever values
        // it already holds.
        firebaseAdControl();
    }
    /**
     * addValueEventListener keeps listening after the first read, so every change under "ads"
     * overwrites these static ad settings until onDestroy removes the listener.
     */
    private void firebaseAdControl(){
        // All three settings are children of the "ads" node and are read together from one
        // snapshot.
        databaseReference = FirebaseDatabase.getInstance().getReference("ads");
        adsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                AdsControl.banner = snapshot.child("banner").getValue(String.class);
                AdsControl.interstitial = snapshot.child("interstitial").getValue(String.class);
                InitAds.adsAfterClicks = snapshot.child("adsAfterClick").getValue(Integer.class);
            }

            // A cancelled read changes nothing, so the last values received stay in effect.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every home screen adds its own listener, so each removes it when it closes.
        databaseReference.removeEventListener(adsListener);
    }
    private void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated without a parent, then handed to the builder as the whole dialog body.
        View dialogRating = LayoutInflater.from(this).inflate(R.layout.custom_dialog_rating,null);
        builder.setView(dialogRating);

        AlertDialog alertDialog = builder.create();
        Button btnRate = dialogRating.findViewById(R.id.btnRating);
        ImageView btnClose = dialogRating.findViewById(R.id.btnClose);


        btnClose.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        btnRate.setOnClickListener(v->{
            // First tries to open this package's page in an installed store app.
            Uri marketURI = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,marketURI);
            try {
                startActivity(intent);
                // The dialog closes only when the store app opened; on the web fallback it stays
                // open.
                alertDialog.dismiss();
            } catch (ActivityNotFoundException e) {
                // handle the case where the market app could not be found.
                Uri webURl = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                // Fallback when no app handles the store scheme: the same page opened as a web
                // address in a browser.
                intent = new Intent(Intent.ACTION_VIEW,webURl);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }
    private void checkForAppUpdate(){
        // Fetches update info asynchronously; only success is handled, so a failed query does
        // nothing.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Both must hold: an update is available and the flexible type is allowed; the
                // single & evaluates both sides.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)){

                    try {
                        // Launches the flexible update prompt; the user's choice returns through
                        // onActivityResult with APP_UPDATE_REQUEST_CODE.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                                AppUpdateType.FLEXIBLE,MainActivity.this,APP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // The checked exception is rethrown unchecked from inside the success
                        // callback.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast shows only when the update was accepted. Other result codes are logged.
        if (requestCode==APP_UPDATE_REQUEST_CODE){
            if (resultCode == RESULT_OK){
                Toast.makeText(this, "Start Download", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("mmm","Update Fail"+resultCode);
            }
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes every activity in the task, not only this screen.
        finishAffinity();
    }
    /**
     * Locks to either landscape orientation as the sensor turns and hides the status and
     * navigation bars; immersive sticky lets the bars appear briefly on a swipe and then hide
     * again.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setFullScreenLandscapeMode() {
        // Set landscape orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Hide the status bar for true full-screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hide the navigation bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
