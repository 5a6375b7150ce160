/*
 * Robolectric tests that walk the home, intro, main menu, policy, exit and camera screens. Each
 * test builds an activity with start, clicks views, and reads the intent it launched with next.
 * When a test follows one screen into the next, it passes that intent back into start. texts
 * flattens a view tree into its strings so a whole screen can be compared against one list. The
 * @Before step marks the intro as seen and clears the database URL property, so every test starts
 * on the home screen with no ad source unless it sets one itself.
 */
package com.alvivel.photo.editor.activities;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import app.editor.core.common.util.PreferenceUtils;
import app.intro.IntroActivity;

import com.alvivel.photo.editor.*;
import com.karumi.dexter.DexterActivity;

import org.json.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * Holds the ad icon and ads.json for the ad tests, and is emptied after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void introSeen() {
        // Without this flag the home screen opens the intro first, as introShowsOnFirstLaunchOnly
        // shows, and other tests would read the intro intent instead of their own.
        PreferenceUtils.setBoolean(app, IntroActivity.INTRO_SHOWN, true);
        // System properties last for the whole JVM, so a database URL set by
        // adGridLeavesOutThisApp would otherwise leak into later tests.
        System.clearProperty("firebase.database.url");
    }

    /**
     * A null intent is passed by tests that open a screen directly; setup() runs create, start,
     * resume and visible so views can be clicked at once.
     */
    static <T extends Activity> T start(Class<T> t, Intent i) {
        return Robolectric.buildActivity(t, i).setup().get();
    }

    static Intent next(Activity a) {
        // Idling first lets posted work that starts an activity run. getNextStartedActivity also
        // removes the intent from the queue, so a second call returns the next one, or null when
        // nothing more was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Short class names are relative to the package, e.g. ".activities.MainActivity".
     */
    static String nextScreen(Activity a) {
        return next(a).getComponent().getShortClassName();
    }

    /**
     * Walks the tree depth-first and adds a TextView's own text before its children's. The
     * asserted lists therefore follow layout order; buttons count too, since they are TextViews.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof check sits in the loop condition, so a view that is not a group runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void adGridLeavesOutThisApp() throws Exception {
        // Colour -1 is 0xFFFFFFFF, an opaque one-colour 8×8 icon that the image loader can decode.
        String icon = TestUtil.writePng(tmp.newFile("a.png"), 8, 8, -1).getPath();
        JSONArray ads = new JSONArray();
        // Each ad's name is the last character of its URL, so the first and last ads are named "a"
        // and "b". The middle ad points at this app's own store page, and the grid is expected to
        // drop it.
        for (String url : new String[]{"market://a", "https://play.google.com/store/apps/details?id=" + app.getPackageName(), "market://b"}) {
            ads.put(new JSONObject().put("name", url.substring(url.length() - 1)).put("imgurl", icon).put("playurl", url));
        }
        Files.writeString(tmp.newFile("ads.json").toPath(), ads.toString());
        // The "file:" URL points the database reader at the temporary folder that holds ads.json.
        System.setProperty("firebase.database.url", "file:" + tmp.getRoot());

        var home = start(SplashHomeActivity.class, null);
        // The spinner hides once the ad list has been read.
        TestUtil.waitFor(() -> !home.findViewById(R.id.progressBar).isShown());
        ViewGroup grid = home.findViewById(R.id.loutad);
        assertEquals(List.of(app.getString(R.string.more_apps), "a", "b"), texts(grid));
        // findViewById returns the first match in the grid, i.e. the first ad's icon, whose
        // drawable arrives from a background image load.
        ImageView first = grid.findViewById(R.id.iv_ad_icon);
        TestUtil.waitFor(() -> first.getDrawable() != null && grid.isShown());
    }

    @Test
    public void unreadableDatabaseKeepsSpinner() throws Exception {
        // The first pass leaves the property cleared by @Before; the second points at a folder
        // with no ads.json. In both, a log under tag "MMM" marks the failed read, and the spinner
        // must stay visible.
        for (String url : new String[]{null, "file:" + tmp.getRoot()}) {
            if (url != null) {
                System.setProperty("firebase.database.url", url);
            }
            // Clearing the log keeps the second pass from passing on the first pass's message.
            ShadowLog.clear();
            var home = start(SplashHomeActivity.class, null);
            TestUtil.waitFor(() -> !ShadowLog.getLogsForTag("MMM").isEmpty());
            assertTrue(home.findViewById(R.id.progressBar).isShown());
        }
    }

    @Test
    public void startDialogCloseOrDismiss() {
        var home = start(SplashHomeActivity.class, null);
        click(home, R.id.btn_start);
        var dialog = ShadowDialog.getLatestDialog();
        home.nativeAd.fill("Acme");
        assertEquals(List.of("Acme", "Start", "Close"), texts(dialog.findViewById(android.R.id.content)));
        dialog.findViewById(R.id.btn_dialog_close).performClick();
        assertFalse(dialog.isShowing());
        // Close only dismisses the dialog; no activity may have been started.
        assertNull(next(home));
        click(home, R.id.btn_start);
        dialog.findViewById(R.id.btn_dialog_start).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(".activities.MainActivity", nextScreen(home));
    }

    @Test
    public void storeAndBackButtons() {
        var home = start(SplashHomeActivity.class, null);
        click(home, R.id.btn_store);
        assertEquals("market://details?id=" + app.getPackageName(), next(home).getDataString());

        // Back opens ExitActivity rather than leaving the app. The exit screen is then built on
        // its own, because next only returns the intent.
        home.onBackPressed();
        assertEquals(".activities.ExitActivity", nextScreen(home));
        var exit = start(ExitActivity.class, null);
        click(exit, R.id.btn_exit);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void introShowsOnFirstLaunchOnly() {
        // Overrides the @Before flag, so this launch counts as the first one.
        PreferenceUtils.setBoolean(app, IntroActivity.INTRO_SHOWN, false);
        var first = start(SplashHomeActivity.class, null);
        var intro = start(IntroActivity.class, next(first));
        assertEquals(List.of(app.getString(R.string.intro_text)), texts(intro.findViewById(R.id.intro_container)));
        click(intro, R.id.btn_intro_done);
        // Done on the intro leads back to the home screen, which now shows its start button
        // instead of opening the intro again.
        assertTrue(start(SplashHomeActivity.class, next(intro)).findViewById(R.id.btn_start).isShown());
    }

    @Test
    public void mainMenuOpensScreensAndAdsFill() {
        var main = start(MainActivity.class, null);
        click(main, R.id.btn_gallery);
        assertEquals(".gallery.GalleryActivity", nextScreen(main));
        click(main, R.id.btn_my_album);
        assertEquals(".myalbum.MyAlbumActivity", nextScreen(main));
        click(main, R.id.btn_policy);
        var policy = start(PolicyActivity.class, next(main));
        main.nativeAd.fill("Acme");
        policy.nativeAd.fill("Acme");
        assertTrue(main.findViewById(R.id.tv_native_ad).isShown());
        // The policy screen's strings come in layout order: the policy text, then the filled
        // native ad name.
        assertEquals(List.of(app.getString(R.string.privacy_policy_text), "Acme"), texts(policy.findViewById(android.R.id.content)));
    }

    @Test
    public void grantedCameraCapturesThenCrops() {
        // With both permissions already granted, Dexter starts no permission screen and the camera
        // click goes straight to the capture intent.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        var main = start(MainActivity.class, null);
        click(main, R.id.btn_camera);
        var capture = next(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled capture starts nothing. An OK result opens the crop screen with the Uri the
        // capture intent was told to write to.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(next(main));
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        var crop = next(main);
        assertEquals(".activities.CropImageActivity", crop.getComponent().getShortClassName());
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    @Test
    public void deniedCameraToastOrSettings() {
        var main = start(MainActivity.class, null);
        // First pass: a temporary denial, because the rationale can still be shown, which must
        // give a toast and no dialog. Second pass: a permanent denial, because no rationale is
        // allowed, which must give the settings alert.
        for (boolean permanent : new boolean[]{false, true}) {
            click(main, R.id.btn_camera);
            // Dexter asks for permissions from its own DexterActivity, so the test builds it from
            // the intent MainActivity started.
            var asking = Robolectric.buildActivity(DexterActivity.class, next(main)).setup();
            String[] asked = shadowOf(asking.get()).getLastRequestedPermission().requestedPermissions;
            for (String p : asked) {
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, !permanent);
            }
            // Each -1 is PackageManager.PERMISSION_DENIED, so the array denies exactly two
            // requested permissions.
            asking.get().onRequestPermissionsResult(42, asked, new int[]{-1, -1});
            shadowOf(Looper.getMainLooper()).idle();
            asking.destroy();
            // Drops anything queued during the denial, so the next pass and the final settings
            // check read only intents started afterwards.
            shadowOf(main).clearNextStartedActivities();
            if (!permanent) {
                assertEquals(app.getString(R.string.permission_failed), ShadowToast.getTextOfLatestToast());
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
            }
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("package:" + app.getPackageName(), next(main).getDataString());
        // Only the temporary denial made a toast; the permanent one showed the alert instead.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
