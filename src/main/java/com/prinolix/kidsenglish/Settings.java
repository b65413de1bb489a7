/*
 * Settings screen with a back button and three cards, each of which hands off to another app
 * through an implicit intent: a store developer page, an email composer and a privacy policy page.
 * The back button plays its click animation and then finishes the activity after a 400 ms delay
 * posted to a Handler, so the animation is visible before the screen closes.
 */
package com.prinolix.kidsenglish;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.prinolix.kidsenglish.Utility.BaseActivity;

public class Settings extends BaseActivity {
    private CardView moreApps, contact, privacy;
    private ImageView btnBack;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        btnBack = findViewById(R.id.btnBack);
        moreApps = findViewById(R.id.moreApps);
        contact = findViewById(R.id.contact);
        privacy = findViewById(R.id.privacy);

        // The no-argument Handler binds to the looper of the thread running onCreate (the main
        // thread), and here it is used only for the delayed finish.
        handler = new Handler();

        Animation clickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click_animation);

        btnBack.setOnClickListener(v -> {
            v.startAnimation(clickAnimation);
            // The 400 ms delay gives the click animation time to play before finish() removes the
            // screen.
            handler.postDelayed(this::finish, 400);
        });

        moreApps.setOnClickListener(v -> openMoreAppsPage());

        contact.setOnClickListener(v -> sendEmail());

        privacy.setOnClickListener(v -> openPrivacyPage());
    }

    /**
     * Opens the developer page with ACTION_VIEW, and startActivity throws
     * ActivityNotFoundException when no installed app can handle that URI.
     */
    private void openMoreAppsPage() {
        try {
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
            startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (ActivityNotFoundException e) {
            Uri webUri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
            startActivity(new Intent(Intent.ACTION_VIEW, webUri));
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI matches only apps that send email, the subject is prefilled,
     * and the chooser lets the user pick which app to use.
     */
    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@developer.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from Kids App");
        startActivity(Intent.createChooser(emailIntent, "Send email"));
    }

    /**
     * Hands the policy URL to whichever app handles ACTION_VIEW for web links.
     */
    private void openPrivacyPage() {
        String privacyPolicyUrl = "https://sites.example/privacy-policy";
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
        }
    }

}
