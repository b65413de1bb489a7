/*
 * Drives the home screen and the screens it starts: the twelve-tile carousel, the delay between
 * the bubble sound and the started screen, scrolling to MainActivity.position, exit, the rating
 * dialog, the settings links and the update result. The harness resets the app's static state
 * before each test. Delays are pinned by idling the main looper one millisecond short of them,
 * checking nothing has happened yet, then idling the last millisecond. nextStarted removes the
 * intent it returns, so each check sees only what was started since the previous one.
 */
package com.prinolix.kidsenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.kidsenglish.Adapters.AdapterMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends KidsEnglishHarness {

    @Test
    public void appStartsWithTwelveTiles() {
        MainActivity home = start(MainActivity.class);
        RecyclerView carousel = home.findViewById(R.id.recyclerView);
        // The adapter reports all twelve tiles, while the child count only shows that layout bound
        // at least one of them.
        assertEquals(12, carousel.getAdapter().getItemCount());
        assertTrue(carousel.getChildCount() > 0);
    }

    @Test
    public void tappingATilePlaysBubbleAndOpensItsScreenLater() {
        MainActivity home = start(MainActivity.class);
        RecyclerView carousel = home.findViewById(R.id.recyclerView);
        // Position 1 must already be laid out, because findViewHolderForAdapterPosition returns
        // null for positions without a bound view.
        carousel.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.raw.bubble, lastSound());
        // The screen start is posted, not immediate: at 399 ms nothing has started and at 400 ms
        // it has.
        idle(399);
        assertNull(nextStarted(home));
        idle(1);
        assertStarted(home, AlphabetsInnerLayout.class);
    }

    @Test
    public void eachTileOpensItsOwnScreenAndTheBlankOneNothing() {
        MainActivity home = start(MainActivity.class);
        RecyclerView carousel = home.findViewById(R.id.recyclerView);
        AdapterMainActivity adapter = (AdapterMainActivity) carousel.getAdapter();
        // Entries follow adapter positions; null at position 0 marks the blank tile that starts
        // nothing.
        Class<?>[] screens = {null, AlphabetsInnerLayout.class, NumbersInnerLayout.class, Shapes.class, Colors.class,
                Vehicles.class, Vegetables.class, Fruits.class, Seasons.class, Birds.class, Animals.class, AlphabetQuiz.class};
        for (int position = 0; position < screens.length; position++) {
            // A fresh holder is bound for each position so the test does not depend on which tiles
            // the carousel has laid out; tap idles 400 ms so the delayed start is recorded before
            // it is read.
            AdapterMainActivity.MyHolder holder = adapter.onCreateViewHolder(carousel, 0);
            adapter.onBindViewHolder(holder, position);
            tap(holder.itemView);
            if (screens[position] == null) {
                assertNull(nextStarted(home));
            } else {
                assertStarted(home, screens[position]);
            }
        }
    }

    @Test
    public void positionSetByAScreenScrollsTheCarouselThere() {
        MainActivity.position = 9;
        MainActivity home = start(MainActivity.class);
        // 3000 ms lets the scroll run; checking that 9 lies inside the visible range, not that it
        // is first, allows for how many tiles fit on screen.
        idle(3000);
        RecyclerView carousel = home.findViewById(R.id.recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) carousel.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() <= 9 && 9 <= layout.findLastVisibleItemPosition());
    }

    @Test
    public void exitSaysGoodByeAndClosesTheAppASecondLater() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btnExit).performClick();
        assertEquals(R.raw.good_bye, lastSound());
        // The app finishes exactly 1000 ms after the exit tap, after good_bye has started.
        idle(999);
        assertFalse(home.isFinishing());
        idle(1);
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingDialogOpensTheStoreOrClosesFromItsButtons() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btnRating).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's rating button starts the market link and dismisses the dialog.
        dialog.findViewById(R.id.btnRating).performClick();
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.prinolix.kidsenglish"), store.getData());
        assertFalse(dialog.isShowing());

        // A second dialog closed by its close button starts nothing.
        home.findViewById(R.id.btnRating).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(home));
    }

    @Test
    public void withoutAStoreAppRatingOpensTheWebPage() {
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.prinolix.kidsenglish");
        // With checkActivities on, only intents that resolve can start; only the web URL is
        // registered, so the market link cannot open and the store web page is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btnRating).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRating).performClick();
        assertEquals(web, nextStarted(home).getData());
    }

    @Test
    public void settingsOpensItsPagesAndGoesBack() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btnSettings).performClick();
        assertStarted(home, Settings.class);

        // Settings is started directly, because clicking on the home screen only records the
        // intent.
        Settings settings = start(Settings.class);
        settings.findViewById(R.id.moreApps).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(settings).getAction());
        settings.findViewById(R.id.privacy).performClick();
        assertEquals(Uri.parse("https://sites.example/privacy-policy"), nextStarted(settings).getData());
        settings.findViewById(R.id.contact).performClick();
        Intent chooser = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact starts a chooser wrapping a SENDTO mailto intent with a fixed address and
        // subject.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@developer.example", email.getData().getSchemeSpecificPart());
        assertEquals("Feedback from Kids App", email.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.btnBack).performClick();
        // Back finishes Settings after the same 400 ms delay.
        idle(399);
        assertFalse(settings.isFinishing());
        idle(1);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void updateCheckFindsNoUpdateAndItsResultShowsTheToast() {
        MainActivity home = start(MainActivity.class);
        // After a second of idling no intent and no toast appear, so the update check starts
        // nothing.
        idle(1000);
        assertNull(nextStarted(home));
        assertNull(ShadowToast.getLatestToast());
        // Only request code 1000 with RESULT_OK shows the toast; code 999 and a cancelled 1000 are
        // ignored.
        home.onActivityResult(999, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getLatestToast());
        home.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        home.onActivityResult(1000, Activity.RESULT_OK, null);
        assertEquals("Start Download", ShadowToast.getTextOfLatestToast());
    }
}
