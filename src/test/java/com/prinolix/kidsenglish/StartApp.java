package com.prinolix.kidsenglish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app, not a test: launches MainActivity under Robolectric with the stand-ins of stubs/
 * and saves what the home screen shows to target/home.png. Run with: mvn test -Dtest=StartApp
 * (-Dscreen=Colors starts that screen instead, to target/Colors.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "MainActivity");
        Class<?> screenClass = Class.forName("com.prinolix.kidsenglish." + screen);
        View root = Robolectric.buildActivity(screenClass.asSubclass(android.app.Activity.class))
                .setup().get().getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/" + (screen.equals("MainActivity") ? "home" : screen) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Kids English started: " + screen + " saved to " + file);
    }
}
