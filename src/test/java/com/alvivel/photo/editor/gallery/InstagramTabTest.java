/*
 * Runs a local JDK HttpServer on the host and port of the instagram_media_url resource, so the
 * gallery's Instagram tab reads a test feed. The feed holds two items. Their low-resolution
 * pictures are red and green; only the first item's standard picture is served, so a tap on the
 * second fails its download. Helpers find the SquareLayout cells in the page, wait until both have
 * loaded, and read one pixel from a cell. The server is stopped after each test.
 */
package com.alvivel.photo.editor.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.TestUtil;
import com.alvivel.photo.editor.activities.CropImageActivity;
import com.alvivel.photo.editor.widget.SquareLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstagramTabTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Bodies keyed by request path; getPath drops any query string. Unknown paths answer 404.
     */
    Map<String, byte[]> served = new HashMap<>();
    HttpServer server;
    GalleryActivity activity;

    @Before
    public void serveFeed() throws Exception {
        URL feed = new URL(app.getString(R.string.instagram_media_url));
        served.put(feed.getPath(), ("{\"data\":[" + item(feed, "1", "one_n") + "," + item(feed, "2", "gone") + "]}").getBytes());
        served.put("/low/1.png", png(Color.RED));
        served.put("/low/2.png", png(Color.GREEN));
        served.put("/p/one_n.png", png(Color.BLUE));
        // Binding to the resource's own host and port lets the app's fixed feed URL reach this
        // server. URL.getPort returns -1 when no port is written, and InetSocketAddress rejects
        // -1, so the resource must name a port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(feed.getHost()), feed.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.getOrDefault(exchange.getRequestURI().getPath(), new byte[0]);
            // Passing length 0 makes HttpServer use chunked encoding; closing with nothing written
            // ends the empty 404 body.
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Resolves both picture URLs against the feed URL so they hit the same server. For example,
     * ("1", "one_n") gives /low/1.png and /p/one_n.png.
     */
    static String item(URL feed, String low, String standard) throws Exception {
        return "{\"images\":{\"low_resolution\":{\"url\":\"" + new URL(feed, "/low/" + low + ".png")
                + "\"},\"standard_resolution\":{\"url\":\"" + new URL(feed, "/p/" + standard + ".png") + "\"}}}";
    }

    static byte[] png(int color) {
        // 4×4 keeps pixel (1, 1), read by shown, inside the picture.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Stops at each SquareLayout, so a cell nested inside another cell is never counted.
     */
    static List<View> cells(View view, List<View> cells) {
        if (view instanceof SquareLayout) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), cells);
            }
        }
        return cells;
    }

    List<View> cells() {
        return cells(activity.findViewById(R.id.simpleFrameLayout), new ArrayList<>());
    }

    boolean loaded() {
        // Exactly two cells are expected, and each must have hidden its spinner.
        return cells().size() == 2 && cells().stream().allMatch(c -> c.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    int shown(int cell) {
        ImageView image = cells().get(cell).findViewById(R.id.iv_album_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
    }

    void openInstagramTab(BooleanSupplier until) throws Exception {
        activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.simpleTabLayout)).getChildAt(1).performClick();
        TestUtil.waitFor(until);
    }

    void openFeedAndTap(int cell) throws Exception {
        openInstagramTab(this::loaded);
        // Under Robolectric this advances the fake clock by one second instead of blocking.
        SystemClock.sleep(1000);
        cells().get(cell).performClick();
    }

    @Test
    public void tabShowsLowResolutionPictures() throws Exception {
        openInstagramTab(this::loaded);
        assertEquals(Color.RED, shown(0));
        assertEquals(Color.GREEN, shown(1));
    }

    @Test
    public void tapSavesStandardPictureAndOpensCrop() throws Exception {
        openFeedAndTap(0);
        // A dialog shows while the standard picture downloads and hides once it is saved.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The file is named after the last segment of the standard URL and must hold exactly the
        // served bytes. Crop receives its path both as an extra and as the intent's Uri.
        File saved = new File(app.getFilesDir(), "one_n.png");
        assertArrayEquals(served.get("/p/one_n.png"), Files.readAllBytes(saved.toPath()));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(saved.getPath(), crop.getStringExtra("selected_phone_image"));
        assertEquals(saved.getPath(), crop.getData().getPath());
    }

    @Test
    public void failedDownloadShowsToast() throws Exception {
        // The second cell's standard picture, /p/gone.png, is not served, so the 404 leads to the
        // download-failed toast and no crop screen.
        openFeedAndTap(1);
        TestUtil.waitFor(() -> app.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsFeedMessage() throws Exception {
        // With the server stopped before the tab opens, the feed request fails and only the
        // feed-failed toast marks completion.
        server.stop(0);
        openInstagramTab(() -> app.getString(R.string.instagram_feed_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
