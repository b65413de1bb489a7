/*
 * Tests the numbers section: its menu, browsing 0 to 100, spelling 1 to 10 letter by letter, the
 * tap-in-order games in tens, the quiz and the flying game. Sounds are checked through the players
 * the harness records, and pictures by the drawable resource they were made from. Most waits match
 * the screens' posted delays: 400 ms before leaving, 1500 ms per spelling step, 300 ms per game
 * tap, 1300 ms before praise and 800 ms before a new quiz round. Reflection reads NumberQuiz's
 * private optionNumbers and random fields, so renaming those fields breaks these tests.
 */
package com.prinolix.kidsenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class NumbersSectionTest extends KidsEnglishHarness {

    @Test
    public void menuTilesOpenTheirScreensAndBackGoesHome() {
        NumbersInnerLayout menu = start(NumbersInnerLayout.class);
        // Tiles and screens pair by index; each tap plays bubble and starts the matching screen.
        int[] tiles = {R.id.number1, R.id.number2, R.id.number3, R.id.number4};
        Class<?>[] screens = {Numbers.class, NumberSpelling.class, NumberGames.class, NumberQuiz.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(menu.findViewById(tiles[i]));
            assertEquals(R.raw.bubble, lastSound());
            assertStarted(menu, screens[i]);
        }
        tap(menu.findViewById(R.id.btnBack));
        // Back stores 3 in MainActivity.position, which the home screen reads to scroll its
        // carousel.
        assertEquals(3, MainActivity.position);
        assertStarted(menu, MainActivity.class);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void numbersBrowsesZeroToHundred() throws Exception {
        // open starts Numbers with the intent the menu sent, as the app would.
        Numbers numbers = open(start(NumbersInnerLayout.class), R.id.number1);
        ImageView image = numbers.findViewById(R.id.numberImage);
        View previous = numbers.findViewById(R.id.btnPrevious);
        View next = numbers.findViewById(R.id.btnNext);
        // Opening shows and speaks number 0 at once.
        assertEquals(raw(numbers, "number0"), lastSound());
        assertEquals(R.drawable.number0, picture(image));
        next.performClick();
        assertEquals(R.drawable.number1, picture(image));
        assertEquals(raw(numbers, "number1"), lastSound());
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        // Back at 0 the previous button is hidden; 100 next taps from 0 reach 100, where next is
        // hidden, so the range is 0 to 100.
        assertEquals(View.INVISIBLE, previous.getVisibility());
        for (int i = 0; i < 100; i++) {
            next.performClick();
        }
        assertEquals(R.drawable.number100, picture(image));
        assertEquals(raw(numbers, "number100"), lastSound());
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Tapping the picture speaks the current number again.
        image.performClick();
        assertEquals(raw(numbers, "number100"), lastSound());

        tap(numbers.findViewById(R.id.btnBack));
        assertStarted(numbers, NumbersInnerLayout.class);
        // A new Numbers is started to test Home, since Back already left the first one.
        Numbers again = start(Numbers.class);
        tap(again.findViewById(R.id.btnHome));
        assertEquals(3, MainActivity.position);
        assertStarted(again, MainActivity.class);
    }

    @Test
    public void numberSpellingSpellsOneToTen() throws Exception {
        NumberSpelling spelling = open(start(NumbersInnerLayout.class), R.id.number2);
        TextView word = spelling.findViewById(R.id.numberWord);
        // Spelling one: "O" and its letter sound at start, "On" after 1500 ms, "One" after 3000
        // ms, and the number1 sound after 4500 ms.
        assertEquals("O", word.getText().toString());
        assertEquals(R.raw.o, lastSound());
        assertEquals(R.drawable.number1, picture(spelling.findViewById(R.id.numberImage)));
        idle(1500);
        assertEquals("On", word.getText().toString());
        assertEquals(R.raw.n, lastSound());
        idle(1500);
        assertEquals("One", word.getText().toString());
        idle(1500);
        assertEquals(R.raw.number1, lastSound());

        // Next moves to two; idle(0) runs the posted first step, and 4500 ms covers the three
        // letters and the spoken number.
        spelling.findViewById(R.id.btnNext).performClick();
        idle(0);
        assertEquals("T", word.getText().toString());
        assertEquals(R.drawable.number2, picture(spelling.findViewById(R.id.numberImage)));
        idle(4500);
        assertEquals("Two", word.getText().toString());
        assertEquals(R.raw.number2, lastSound());
        assertEquals(View.VISIBLE, spelling.findViewById(R.id.btnPrevious).getVisibility());

        tap(spelling.findViewById(R.id.btnBack));
        assertStarted(spelling, NumbersInnerLayout.class);
    }

    @Test
    public void numberGamesAreTappedInOrderFromTenToFiftyAndAgain() {
        // Long sounds, so that only a release can stop the praise.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        NumberGames games = start(NumberGames.class);
        // Boards start at 1, 11, 21, 31 and 41; the fragment for first is named Number plus
        // first+9, from Number10 to Number50.
        for (int first : new int[]{1, 11, 21, 31, 41}) {
            Fragment fragment = games.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            assertEquals("Number" + (first + 9), fragment.getClass().getSimpleName());
            View board = fragment.getView();
            // Tapping first+1 before first is out of order and plays oh_no.
            board.findViewById(games.getResources().getIdentifier("image" + (first + 1), "id", games.getPackageName())).performClick();
            assertEquals(R.raw.oh_no, lastSound());
            for (int number = first; number < first + 10; number++) {
                ImageView image = board.findViewById(games.getResources().getIdentifier("image" + number, "id", games.getPackageName()));
                int before = players.size();
                image.performClick();
                // Each right tap adds exactly two players, bubble then the number, and moves the
                // picture upward.
                idle(300);
                // A flying picture makes Robolectric's clock run to the end of its animation.
                assertEquals(Arrays.asList(R.raw.bubble, raw(games, "number" + number)), sounds().subList(before, before + 2));
                assertTrue(image.getTranslationY() < 0);
            }
            // 1300 ms after the tenth tap the praise plays, and with 60 s sounds it is still
            // playing when checked.
            idle(1300);
            assertEquals(R.raw.great_long, lastSound());
            assertTrue(players.get(players.size() - 1).isPlaying());
        }
        // After the fifty board the game wraps back to Number10.
        assertEquals("Number10", games.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass().getSimpleName());
        games.findViewById(R.id.btnBack).performClick();
        assertStarted(games, NumbersInnerLayout.class);
    }

    @Test
    public void numberGameLeftBeforeThePraiseStillMovesOnToTheNextTen() {
        // The controller is kept so the activity can be paused and stopped before the praise delay
        // runs out.
        ActivityController<NumberGames> controller = Robolectric.buildActivity(NumberGames.class).setup();
        NumberGames games = controller.get();
        View board = games.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        for (int number = 1; number <= 10; number++) {
            board.findViewById(games.getResources().getIdentifier("image" + number, "id", games.getPackageName())).performClick();
        }
        // Stopped before the 1300 ms delay ends, the game still replaces the board with Number20.
        controller.pause().stop();
        idle(1300);
        assertEquals(Number20.class, games.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void numberQuizAsksForANumberAndAnswersRightAndWrongTaps() throws Exception {
        NumberQuiz quiz = start(NumberQuiz.class);
        TextView question = quiz.findViewById(R.id.quizQuestionMath);
        Field field = NumberQuiz.class.getDeclaredField("optionNumbers");
        field.setAccessible(true);
        for (int round = 0; round < 5; round++) {
            // The question reads "Find N"; cutting "Find " leaves N, whose sound and picture must
            // match option 0, the right one.
            String asked = question.getText().toString().substring("Find ".length());
            assertEquals(raw(quiz, "number" + asked), lastSound());
            List<ImageView> options = (List<ImageView>) field.get(quiz);
            ImageView right = options.get(0);
            assertEquals(drawable(quiz, "number" + asked), picture(right));
            // Option 2 is wrong and plays oh_no; the right tap plays bubble, and 800 ms later a
            // new round speaks its number, so bubble is no longer last.
            options.get(2).performClick();
            assertEquals(R.raw.oh_no, lastSound());
            right.performClick();
            assertEquals(R.raw.bubble, lastSound());
            idle(800);
            assertNotEquals(R.raw.bubble, lastSound());
        }
        tap(quiz.findViewById(R.id.btnHome));
        assertEquals(3, MainActivity.position);
        assertStarted(quiz, MainActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void numberQuizDrawsAgainWhenAWrongOptionRepeatsANumber() throws Exception {
        NumberQuiz quiz = start(NumberQuiz.class);
        // Scripted draws for the next round: 7 is the answer; the 7 and 3 that repeat are drawn
        // again, so the options become 7, 3 and 9, and any draw beyond these six throws.
        Iterator<Integer> draws = Arrays.asList(7, 7, 3, 7, 3, 9).iterator();
        Field random = NumberQuiz.class.getDeclaredField("random");
        random.setAccessible(true);
        // The first round was already drawn at start; tapping its right option 0 makes the next
        // round use these draws.
        random.set(quiz, new Random() {
            @Override
            public int nextInt(int bound) {
                return draws.next();
            }
        });
        Field field = NumberQuiz.class.getDeclaredField("optionNumbers");
        field.setAccessible(true);
        List<ImageView> options = (List<ImageView>) field.get(quiz);
        options.get(0).performClick();
        idle(800);
        Set<Integer> shown = new HashSet<>();
        for (ImageView option : options) {
            shown.add(picture(option));
        }
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.number7, R.drawable.number3, R.drawable.number9)), shown);
        assertEquals(R.drawable.number7, picture(options.get(0)));
    }

    @Test
    public void flyingGameStartedByIntentIsTappedOneToTen() {
        // The flying game is started by a plain intent with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberFlyingGame.class);
        NumberFlyingGame game = Robolectric.buildActivity(NumberFlyingGame.class, intent).setup().get();
        // Tapping 3 first is out of order and plays oh_no.
        game.findViewById(R.id.image3).performClick();
        assertEquals(R.raw.oh_no, lastSound());
        for (int number = 1; number <= 10; number++) {
            int before = players.size();
            game.findViewById(game.getResources().getIdentifier("image" + number, "id", game.getPackageName())).performClick();
            // Each right tap plays bubble then its number within 300 ms; 1300 ms after ten praise
            // follows.
            idle(300);
            assertEquals(Arrays.asList(R.raw.bubble, raw(game, "number" + number)), sounds().subList(before, before + 2));
        }
        idle(1300);
        assertEquals(R.raw.great_long, lastSound());
        game.findViewById(R.id.btnBack).performClick();
        // Back finishes the game only after the 400 ms delay.
        idle(399);
        assertFalse(game.isFinishing());
        idle(1);
        assertTrue(game.isFinishing());
    }
}
