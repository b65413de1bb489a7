/*
 * Checks the category screens with one table-driven loop per kind of screen. The browse test opens
 * each screen and expects its intro sound, then its first item after the intro delay. It then
 * steps forward and back, walks to the last item, opens the spelling screen where one exists, and
 * goes home with the right section position. The spelling test checks each spelling screen's timed
 * letters and word sound, steps to a second word, and checks the back and home buttons. Two
 * smaller tests check that the shapes quiz repeats no shape over 20 questions and that the colors
 * spelling screen inflates its layout.
 */
package com.prinolix.kidsenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

public class CategoriesTest extends KidsEnglishHarness {

    @Test
    public void browseScreensStepThroughTheirItemsWithPictureNameAndSound() {
        // screen, intro, its delay, picture view, name view, first sound, second picture, name and sound,
        // items, home position, spelling screen
        Object[][] browsing = {
                {Shapes.class, R.raw.shapes, 2000, R.id.shapeImage, R.id.shapeName, R.raw.shape1_square,
                        R.drawable.shape2_circle, "Circle", R.raw.shape2_circle, 20, 4, ShapeSpelling.class},
                {Colors.class, R.raw.colors, 2500, R.id.colorImage, 0, R.raw.color1_red,
                        R.drawable.color2_green, null, R.raw.color2_green, 12, 5, null},
                {Vehicles.class, R.raw.vehicles, 3000, R.id.vehicleImage, R.id.vehicleName, R.raw.vehicle1_aeroplane,
                        R.drawable.vehicle2car, "Car", R.raw.vehicle2_car, 14, 6, VehicleSpelling.class},
                {Vegetables.class, R.raw.vegetables, 3000, R.id.vegetableImage, R.id.vegetableName, R.raw.vegetable1_tomato,
                        R.drawable.vegetable2_potato, "Potato", R.raw.vegetable2_potato, 16, 7, VegetableSpelling.class},
                {Fruits.class, R.raw.fruits, 3500, R.id.fruitImage, R.id.fruitName, R.raw.fruit1_apple,
                        R.drawable.fruit2_banana, "Banana", R.raw.fruit2_banana, 20, 8, FruitSpelling.class},
                {Seasons.class, R.raw.seasons, 3500, R.id.seasonImage, R.id.seasonName, R.raw.season1_spring,
                        R.drawable.season2_summer, "Summer", R.raw.season2_summer, 4, 9, null},
                {Birds.class, R.raw.birds, 2200, R.id.birdImage, R.id.birdName, R.raw.bird1_parrot,
                        R.drawable.bird1_eagle, "Eagle", R.raw.bird1_eagle, 11, 10, BirdSpelling.class},
                {Animals.class, R.raw.animals, 3500, R.id.animalImage, R.id.animalName, R.raw.animal8_elephant,
                        R.drawable.phonics20t, "Tiger", R.raw.animal9_tiger, 12, 11, AnimalSpelling.class},
        };
        // Each row is read by position: 0 screen, 1 intro sound, 2 intro delay, 3 picture id, 4
        // name id, 5 first sound, 6 to 8 the second item, 9 item count, 10 home position, 11
        // spelling screen or null.
        for (Object[] browse : browsing) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screenClass = (Class<? extends Activity>) browse[0];
            String screenName = screenClass.getSimpleName();
            // The sound count is taken before the screen opens, so the intro is found as this
            // screen's first sound even after later sounds are added.
            int opening = players.size();
            Activity screen = start(screenClass);
            ImageView picture = screen.findViewById((Integer) browse[3]);
            View previous = screen.findViewById(R.id.btnPrevious);
            View next = screen.findViewById(R.id.btnNext);
            // A finite animation on the picture makes Robolectric's clock run to its end.
            assertEquals(screenName, browse[1], sounds().get(opening));
            idle((Integer) browse[2]);
            assertEquals(screenName, browse[5], lastSound());
            assertEquals(screenName, View.INVISIBLE, previous.getVisibility());

            next.performClick();
            assertEquals(screenName, browse[6], picture(picture));
            // Colors has no name view, so its name is not checked.
            if (browse[7] != null) {
                assertEquals(screenName, browse[7], ((TextView) screen.findViewById((Integer) browse[4])).getText().toString());
            }
            assertEquals(screenName, browse[8], lastSound());
            assertEquals(screenName, View.VISIBLE, previous.getVisibility());
            // A tap on the picture must replay the same sound exactly once.
            int played = players.size();
            picture.performClick();
            assertEquals(screenName, played + 1, players.size());
            assertEquals(screenName, browse[8], lastSound());
            previous.performClick();
            assertEquals(screenName, browse[5], lastSound());
            assertEquals(screenName, View.INVISIBLE, previous.getVisibility());
            // From the first item, count − 1 steps reach the last, where next must be hidden. For
            // example, 20 shapes need 19 taps.
            for (int i = 1; i < (Integer) browse[9]; i++) {
                next.performClick();
            }
            assertEquals(screenName, View.INVISIBLE, next.getVisibility());

            if (browse[11] != null) {
                screen.findViewById(R.id.spelling).performClick();
                assertStarted(screen, (Class<?>) browse[11]);
            }
            tap(screen.findViewById(R.id.btnBack));
            assertEquals(screenName, browse[10], MainActivity.position);
            assertStarted(screen, MainActivity.class);
            assertTrue(screenName, screen.isFinishing());
        }
    }

    /** Each letter of word shows 1500 ms after the one before, with its sound; a space has none. */
    private void assertSpelled(Activity screen, TextView name, String word, int wordSound) {
        for (int i = 0; i < word.length(); i++) {
            int played = players.size();
            idle(i == 0 ? 0 : 1500);
            assertEquals(word.substring(0, i + 1), name.getText().toString());
            int letterSound = raw(screen, word.substring(i, i + 1).toLowerCase());
            // When no raw sound matches the character, such as the space in "Motor Bike", the
            // number of played sounds must not grow.
            if (letterSound == 0) {
                assertEquals(word + " at " + i, played, players.size());
            } else {
                assertEquals(word + " at " + i, letterSound, lastSound());
                if (i > 0) {
                    assertEquals(word + " at " + i + " played once", played + 1, players.size());
                }
            }
        }
        // The word's own sound comes 1500 ms after its last letter.
        idle(1500);
        assertEquals(word, wordSound, lastSound());
    }

    @Test
    public void spellingScreensSpellEachNameThenSayIt() {
        // Columns: screen, name view, first word and its sound, taps to the second word, second
        // word and its sound, back target, home position.
        Object[][] spellings = {
                {ShapeSpelling.class, R.id.shapeName, "Square", R.raw.shape1_square, 1, "Circle", R.raw.shape2_circle, Shapes.class, 4},
                {VehicleSpelling.class, R.id.vehicleName, "Aeroplane", R.raw.vehicle1_aeroplane, 2, "Motor Bike", R.raw.vehicle3_bike, Vehicles.class, 6},
                {VegetableSpelling.class, R.id.vegetableName, "Tomato", R.raw.vegetable1_tomato, 1, "Potato", R.raw.vegetable2_potato, Vegetables.class, 7},
                {FruitSpelling.class, R.id.fruitName, "Apple", R.raw.fruit1_apple, 15, "Dragon Fruit", R.raw.fruit16_dragonfruit, Fruits.class, 8},
                {BirdSpelling.class, R.id.birdName, "Parrot", R.raw.bird1_parrot, 1, "Eagle", R.raw.bird1_eagle, Birds.class, 10},
                {AnimalSpelling.class, R.id.animalName, "Elephant", R.raw.animal8_elephant, 1, "Tiger", R.raw.animal9_tiger, Animals.class, 11},
        };
        for (Object[] spelling : spellings) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) spelling[0]);
            TextView name = screen.findViewById((Integer) spelling[1]);
            assertSpelled(screen, name, (String) spelling[2], (Integer) spelling[3]);
            // For Fruits, 15 taps from Apple reach Dragon Fruit, the sixteenth item.
            for (int i = 0; i < (Integer) spelling[4]; i++) {
                screen.findViewById(R.id.btnNext).performClick();
            }
            assertSpelled(screen, name, (String) spelling[5], (Integer) spelling[6]);

            tap(screen.findViewById(R.id.btnBack));
            assertStarted(screen, (Class<?>) spelling[7]);
            // A second instance, built through setup(), is used for the home button, since the
            // first instance has already left.
            ActivityController<? extends Activity> again = Robolectric.buildActivity((Class<? extends Activity>) spelling[0]).setup();
            tap(again.get().findViewById(R.id.btnHome));
            assertEquals(spelling[8], MainActivity.position);
            assertStarted(again.get(), MainActivity.class);
            // The left screen is paused as Android would, so its spelling stops.
            again.pause();
        }
    }

    @Test
    public void shapesQuizShowsEveryShapeOnceBeforeAnyAgain() {
        ShapesQuiz quiz = start(ShapesQuiz.class);
        TextView name = quiz.findViewById(R.id.shapeName);
        Set<String> shown = new HashSet<>();
        // Over 20 questions, alternating next and previous, no shape may repeat. The first
        // picture's resource name must equal its sound's resource name and end with the shown
        // name, lowercased and without spaces.
        for (int i = 0; i < 20; i++) {
            String shape = quiz.getResources().getResourceEntryName(picture(quiz.findViewById(R.id.shapeImage1)));
            assertEquals(shape, quiz.getResources().getResourceEntryName(lastSound()));
            assertTrue(shape, shape.endsWith(name.getText().toString().toLowerCase().replace(" ", "")));
            assertTrue(shape + " shown twice", shown.add(shape));
            Set<Integer> choices = new HashSet<>();
            for (int image : new int[]{R.id.shapeImage1, R.id.shapeImage2, R.id.shapeImage3}) {
                choices.add(picture(quiz.findViewById(image)));
            }
            // Each question must show three different pictures.
            assertEquals(shape, 3, choices.size());
            quiz.findViewById(i % 2 == 0 ? R.id.btnNext : R.id.btnPrevious).performClick();
        }
        tap(quiz.findViewById(R.id.btnBack));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void colorSpellingOpensItsLayout() {
        ColorSpelling screen = start(ColorSpelling.class);
        // The content frame holding one child shows that setContentView inflated a layout.
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }
}
