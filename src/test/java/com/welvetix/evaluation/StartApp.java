/*
 * Drives a cold start under Robolectric. It builds the activity from the package's launch intent
 * and advances the main looper three seconds so the splash can start its successor. Then it builds
 * that successor from the recorded intent, prints every visible text in its window and saves a PNG
 * of it.
 */
package com.welvetix.evaluation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvetix.evaluation.view.activity.LuncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity under Robolectric with the replacement server running,
 * lets the splash hand over to the home screen, prints what it shows and writes target/start-home.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the manifest, so the splash receives it exactly as a real
        // launch would deliver it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(LuncherActivity.class, launch).setup().get();
        // This runs only delayed work due within 3 s. getNextStartedActivity returns null if the
        // splash started nothing by then, and the next line would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next activity's class is read from the intent, so the test follows whatever the
        // splash chose; setup runs create, start and resume.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Delivers work posted during the second setup, so the dump below sees the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        print(home.getWindow().getDecorView());
        View decor = home.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor must already be laid out by
        // setup under the configured screen qualifier.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/start-home.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order. An invisible or gone view hides its whole
     * subtree, empty TextViews print nothing, and newlines become spaces so each text stays on one
     * line.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
