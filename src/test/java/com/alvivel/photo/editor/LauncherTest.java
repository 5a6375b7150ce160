/*
 * Starts the packaged app as a launcher would and checks that SplashHomeActivity comes up with its
 * start button and progress bar visible.
 */
package com.alvivel.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.editor.core.common.util.PreferenceUtils;
import app.intro.IntroActivity;

import com.alvivel.photo.editor.activities.SplashHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStartsTheHomeScreen() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MotionInPhotoApplication);
        // With the intro marked as seen, SplashHomeActivity does not redirect to IntroActivity.
        PreferenceUtils.setBoolean(app, IntroActivity.INTRO_SHOWN, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry has to resolve to SplashHomeActivity.
        assertEquals(SplashHomeActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start and resume, so the layout is inflated.
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start).getVisibility());
        // The progress bar has to be visible right after setup.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
