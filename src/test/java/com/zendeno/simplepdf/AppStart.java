/*
 * Follows the launch path: the launcher intent builds SplashScreenActivity, and the clock is
 * advanced until the splash starts its next screen. That recorded intent then builds HomeActivity.
 * The visible texts of the resulting screen are printed, and its decor view is drawn into a bitmap
 * saved as a PNG.
 */
package com.zendeno.simplepdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (surefire's default run leaves it out): launches the app as a user does,
 * in Robolectric, then prints the screen it lands on and writes it to target/start.png.
 * Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.reset();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Two seconds of idle time let the splash start the next activity, whose intent
        // getNextStartedActivity reads below.
        TestSupport.idle(2000);
        // Robolectric only records started activities, so the recorded intent is built into an
        // activity here.
        Activity screen = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        TestSupport.idle(100);

        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("On screen: " + screen.getClass().getSimpleName() + texts);
        // The bitmap takes the decor view's laid-out size. GraphicsMode NATIVE makes drawing into
        // it produce real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped along with all its children, so only what the user sees is
        // listed.
        if (!view.isShown()) {
            return;
        }
        // Empty text views add nothing; each other text goes on its own indented line after the
        // activity name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        // The walk is depth-first, so texts appear in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
