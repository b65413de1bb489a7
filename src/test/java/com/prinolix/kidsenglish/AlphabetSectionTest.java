/*
 * Drives the alphabet section through its screens and checks pictures, sounds, button visibility
 * and navigation. It covers the menu's four tiles and its way back home, letter browsing in
 * Alphabets, five quiz rounds with a wrong and a right tap each, and word browsing in Phonics. It
 * also covers the timed letter-by-letter spelling in PhonicsSpelling, including restarts after a
 * step and after a pause. Sounds are checked through the last entry and the size of players, and
 * timed steps by advancing the clock with idle.
 */
package com.prinolix.kidsenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

public class AlphabetSectionTest extends KidsEnglishHarness {

    @Test
    public void menuTilesOpenTheirScreensAndBackGoesHome() {
        AlphabetsInnerLayout menu = start(AlphabetsInnerLayout.class);
        int[] tiles = {R.id.alphabet1, R.id.alphabet2, R.id.alphabet3, R.id.alphabet4};
        Class<?>[] screens = {Alphabets.class, AlphabetQuiz.class, Phonics.class, PhonicsSpelling.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(menu.findViewById(tiles[i]));
            // Every tile must play the bubble sound before its screen starts.
            assertEquals(R.raw.bubble, lastSound());
            assertStarted(menu, screens[i]);
        }
        tap(menu.findViewById(R.id.btnBack));
        assertEquals(2, MainActivity.position);
        assertStarted(menu, MainActivity.class);
        assertTrue(menu.isFinishing());

        // position is reset so the back-press check proves the value is set again rather than left
        // over from the tap above.
        MainActivity.position = 0;
        AlphabetsInnerLayout again = start(AlphabetsInnerLayout.class);
        again.onBackPressed();
        assertEquals(2, MainActivity.position);
        assertStarted(again, MainActivity.class);
    }

    @Test
    public void alphabetsBrowsesTheLettersWithTheirSounds() throws Exception {
        Alphabets alphabets = open(start(AlphabetsInnerLayout.class), R.id.alphabet1);
        ImageView letter = alphabets.findViewById(R.id.alphabetLetter);
        View previous = alphabets.findViewById(R.id.btnPrevious);
        View next = alphabets.findViewById(R.id.btnNext);
        // The intro clip comes first. The letter A follows only once 2500 ms have passed.
        assertEquals(R.raw.alphabets, lastSound());
        idle(2500);
        assertEquals(R.raw.a, lastSound());
        assertEquals(R.drawable.alphabet1a, picture(letter));
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        assertEquals(R.drawable.alphabet2b, picture(letter));
        assertEquals(R.raw.b, lastSound());
        assertEquals(View.VISIBLE, previous.getVisibility());
        letter.performClick();
        assertEquals(R.raw.b, lastSound());
        previous.performClick();
        assertEquals(R.raw.a, lastSound());
        assertEquals(View.INVISIBLE, previous.getVisibility());
        // 25 more steps from A reach Z at index 25, where next must be hidden.
        for (int i = 0; i < 25; i++) {
            next.performClick();
        }
        assertEquals(R.drawable.alphabet26z, picture(letter));
        assertEquals(R.raw.z, lastSound());
        assertEquals(View.INVISIBLE, next.getVisibility());

        tap(alphabets.findViewById(R.id.btnBack));
        assertStarted(alphabets, AlphabetsInnerLayout.class);
        Alphabets again = start(Alphabets.class);
        tap(again.findViewById(R.id.btnHome));
        assertEquals(2, MainActivity.position);
        assertStarted(again, MainActivity.class);
    }

    @Test
    public void alphabetQuizAsksForALetterAndAnswersRightAndWrongTaps() {
        AlphabetQuiz quiz = start(AlphabetQuiz.class);
        TextView question = quiz.findViewById(R.id.quizQuestionAlphabet);
        ImageView[] options = {quiz.findViewById(R.id.letter1), quiz.findViewById(R.id.letter2), quiz.findViewById(R.id.letter3)};
        for (int round = 0; round < 5; round++) {
            // The question reads "Find X". The letter after the prefix gives the sound name and,
            // counted from one, the picture name: for "c", index 3 gives "alphabet3c".
            String asked = question.getText().toString().substring("Find ".length()).toLowerCase();
            assertEquals(raw(quiz, asked), lastSound());
            int index = asked.charAt(0) - 'a' + 1;
            int askedPicture = drawable(quiz, "alphabet" + index + asked);
            Set<Integer> shown = new HashSet<>();
            ImageView right = null;
            ImageView wrong = null;
            for (ImageView option : options) {
                shown.add(picture(option));
                if (picture(option) == askedPicture) {
                    right = option;
                } else {
                    wrong = option;
                }
            }
            // The three options must show three different pictures, so at most one can match the
            // asked letter.
            assertEquals(3, shown.size());
            wrong.performClick();
            assertEquals(R.raw.oh_no, lastSound());
            right.performClick();
            assertEquals(R.raw.bubble, lastSound());
            // The bubble stays the last sound for 799 ms. At 800 ms a new sound replaces it, and
            // the next round checks that sound as its asked letter.
            idle(799);
            assertEquals(R.raw.bubble, lastSound());
            idle(1);
            assertNotEquals(R.raw.bubble, lastSound());
        }
        tap(quiz.findViewById(R.id.btnBack));
        assertStarted(quiz, AlphabetsInnerLayout.class);
        AlphabetQuiz again = start(AlphabetQuiz.class);
        tap(again.findViewById(R.id.btnHome));
        assertEquals(2, MainActivity.position);
        assertStarted(again, MainActivity.class);
    }

    @Test
    public void phonicsShowsEachLetterWithWordPictureAndSound() {
        Phonics phonics = start(Phonics.class);
        ImageView letter = phonics.findViewById(R.id.alphabetLetter);
        ImageView image = phonics.findViewById(R.id.phonicsImage);
        TextView word = phonics.findViewById(R.id.alphabetWord);
        View previous = phonics.findViewById(R.id.btnPrevious);
        View next = phonics.findViewById(R.id.btnNext);
        assertEquals(R.raw.phonics1, lastSound());
        assertEquals("Apple", word.getText().toString());

        next.performClick();
        assertEquals(R.drawable.alphabet2b, picture(letter));
        assertEquals(R.drawable.phonics2b, picture(image));
        assertEquals("Ball", word.getText().toString());
        assertEquals(R.raw.phonics2, lastSound());
        image.performClick();
        assertEquals(R.raw.phonics2, lastSound());
        previous.performClick();
        assertEquals(R.raw.phonics1, lastSound());
        assertEquals("Apple", word.getText().toString());
        assertEquals(View.INVISIBLE, previous.getVisibility());
        for (int i = 0; i < 25; i++) {
            next.performClick();
        }
        assertEquals("Zebra", word.getText().toString());
        assertEquals(R.drawable.phonics26z, picture(image));
        assertEquals(R.raw.phonics26, lastSound());
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    @Test
    public void phonicsSpellingSpellsEachWordThenSaysIt() {
        // setup() brings the screen to the resumed state, which the spelling timing below relies
        // on.
        ActivityController<PhonicsSpelling> controller = Robolectric.buildActivity(PhonicsSpelling.class).setup();
        PhonicsSpelling spelling = controller.get();
        TextView word = spelling.findViewById(R.id.phonicsWord);
        ImageView image = spelling.findViewById(R.id.phonicsImage);
        String[] letters = {"a", "p", "p", "l", "e"};
        for (int i = 0; i < letters.length; i++) {
            int played = players.size();
            // Letter 0 shows at once and each later letter 1500 ms after the one before, each
            // adding exactly one new sound.
            idle(i == 0 ? 0 : 1500);
            assertEquals("Apple".substring(0, i + 1), word.getText().toString());
            assertEquals(raw(spelling, letters[i]), lastSound());
            if (i > 0) {
                assertEquals("letter " + i + " played once", played + 1, players.size());
            }
        }
        assertEquals(R.drawable.phonics1a, picture(image));
        idle(1500);
        assertEquals(R.raw.phonics1_apple, lastSound());

        View next = spelling.findViewById(R.id.btnNext);
        // Eight steps from Apple reach index 8, the word spelled I, c, e, space, C, r, e, a, m,
        // whose sound is phonics9_icecream.
        for (int i = 0; i < 8; i++) {
            next.performClick();
        }
        idle(0);
        assertEquals("I", word.getText().toString());
        idle(4500);
        // The space at 4500 ms has no sound, so the e from 3000 ms is still the last sound.
        assertEquals("Ice ", word.getText().toString());
        assertEquals(R.raw.e, lastSound());
        idle(1500);
        assertEquals(R.raw.c, lastSound());
        // Four more letters, 1500 ms apart, end on m. The whole word sounds 1500 ms after that.
        idle(6000);
        assertEquals(R.raw.m, lastSound());
        idle(1500);
        assertEquals(R.raw.phonics9_icecream, lastSound());

        spelling.findViewById(R.id.btnPrevious).performClick();
        idle(0);
        assertEquals("H", word.getText().toString());
        // The pause drops the pending letters and the resume spells H from the start again, so
        // "Ha" follows 1500 ms later.
        controller.pause().resume();
        idle(0);
        assertEquals(R.raw.h, lastSound());
        idle(1500);
        assertEquals("Ha", word.getText().toString());
    }
}
