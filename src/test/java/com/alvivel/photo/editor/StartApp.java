/*
 * Main runs Screen through JUnitCore so Robolectric builds the app from its manifest, prints each
 * failure's trace and exits 0 only on success. Screen chooses the launch intent or an explicit
 * class from a system property, then launch builds each activity and idles the main looper. follow
 * keeps moving to the next started activity while the current one finishes. print walks the
 * visible view tree, and the decor view is drawn into a bitmap for the screenshot.
 */
package com.alvivel.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric through its manifest and Application:
 * mvn -q test-compile exec:exec@start [-Dstart.activity=class] [-Dstart.click=view id]
 * Opens the launcher (or the named activity), follows the screens it hands on to, taps the
 * view with the given id name if asked, then prints the texts on screen and saves
 * target/screenshot.png.
 */
public class StartApp {

    public static void main(String[] args) {
        // The runner is needed because RobolectricTestRunner, not a plain main, provides the
        // Android runtime.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        public void start() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("start.activity", "");
            // An empty property means the manifest's launcher; otherwise the value is a fully
            // qualified activity class name.
            Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            // Follows redirects such as a first launch going to the intro.
            Activity activity = follow(launch(intent));
            String click = System.getProperty("start.click", "");
            if (!click.isEmpty()) {
                // The property is an id name, resolved to its number in the app's package.
                activity.findViewById(activity.getResources().getIdentifier(click, "id", app.getPackageName())).performClick();
                // A click that starts a screen and finishes this one moves on to that screen.
                activity = follow(activity);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            print(root);
            // Uses the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        }

        static Activity launch(Intent intent) throws Exception {
            // The activity class is read from the intent's component, so intents without one
            // cannot be launched.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets background work (database, images) report to the screen.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                // Twenty rounds of 100 ms, about two seconds, each running what the main looper
                // has queued.
                shadowOf(Looper.getMainLooper()).idle();
            }
            return activity;
        }

        /** While the screen has closed itself, moves on to the one it started. */
        static Activity follow(Activity activity) throws Exception {
            Intent next;
            // Stops at a screen that stays open, or at one that finished without starting another.
            while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                activity = launch(next);
            }
            return activity;
        }

        static void print(View view) {
            // Skips hidden views and everything below them.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Empty text views are left out of the printout.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            // Children print in drawing order, depth first.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
