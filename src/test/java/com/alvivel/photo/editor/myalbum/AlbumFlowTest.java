/*
 * Drives the video album and its preview screens end to end under Robolectric. setUp writes three
 * one-byte videos and registers retriever data for two of them, then builds MyAlbumActivity. The
 * helpers find the grid's thumbnails, tap one and capture the intent started for result, build a
 * preview from that intent, and answer the latest alert dialog. Tests read shared state through
 * FavoriteManager and the album adapter's paths.
 */
package com.alvivel.photo.editor.myalbum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import app.album.ui.FavoriteManager;
import app.album.ui.ImagePreviewActivity;

import com.alvivel.photo.editor.MotionInPhotoApplication;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.TestUtil;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AlbumFlowTest {
    /**
     * Messages the confirmation dialogs must show; answer compares them exactly with the latest
     * dialog's text.
     */
    static final String UNFAV = "Are you sure you want to unfavourite it ?", DELETE = "Are you sure want to delete this video?";
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder under external storage named by the videos_folder string; setUp fills it before the
     * album is built.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.videos_folder));
    File a = new File(dir, "a.mp4"), b = new File(dir, "b.mp4"), other = new File(dir, "c.mp4");
    MyAlbumActivity album;

    @Before
    public void setUp() throws Exception {
        dir.mkdirs();
        for (File f : new File[]{a, b, other}) {
            Files.write(f.toPath(), new byte[]{1});
        }
        // Only a and b get metadata and a frame, so c.mp4 is the one file the shadow retriever
        // knows nothing about; the first test expects the album to have removed it.
        for (File f : new File[]{a, b}) {
            ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(f).toString(), 17, "yes");
            ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        tick();
        album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
    }

    /**
     * Moves Robolectric's system clock on by one second; the tests call it before each repeated
     * tap so taps are a second apart in clock time.
     */
    static void tick() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /**
     * Walks the grid as the RecyclerView stub lays it out, rows of cells, keeping each cell's
     * thumbnail; the Space fillers that pad a short last row have no thumbnail and are skipped.
     */
    List<ImageView> thumbs() {
        List<ImageView> out = new ArrayList<>();
        ViewGroup grid = album.recyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                ImageView t = row.getChildAt(j).findViewById(R.id.thumbnail);
                if (t != null) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /**
     * Clicks the thumbnail at position and returns the intent the album started for result, which
     * must use request code 101; if nothing was started, reading requestCode throws.
     */
    Intent tap(int position) {
        thumbs().get(position).performClick();
        IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        return started.intent;
    }

    static VideoPreviewActivity preview(Intent open) {
        return Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
    }

    /**
     * Checks the latest dialog's message, clicks the given button, then idles the main looper so
     * work queued by the click runs before the next assertion.
     */
    static void answer(String message, int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumShowsVideosAndTapOpensOnePlayingPreview() throws Exception {
        List<ImageView> t = thumbs();
        assertEquals(2, t.size());
        assertFalse(other.exists());
        // Thumbnails are decoded off the main thread by the image-loader stub, so the test waits
        // for both drawables.
        TestUtil.waitFor(() -> t.get(0).getDrawable() != null && t.get(1).getDrawable() != null);
        assertEquals(View.GONE, ((View) t.get(1).getParent()).findViewById(R.id.progressBar).getVisibility());

        Intent open = tap(1);
        // A second tap without a clock advance must start nothing.
        t.get(1).performClick();
        assertNull(shadowOf(album).getNextStartedActivityForResult());
        assertEquals(VideoPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(album.adapter.paths.get(1), open.getStringExtra("video_path"));
        // isfav is 0 for a video that is not a favourite.
        assertEquals(0, open.getIntExtra("isfav", -1));

        VideoPreviewActivity p = preview(open);
        assertEquals(album.adapter.paths.get(1), shadowOf(p.videoView).getVideoURIString());
        assertTrue(p.videoView.isPlaying());
    }

    @Test
    public void tapWithLoadedAdOpensPreviewWhenAdCloses() {
        // With an ad filled, a tap starts nothing until the ad closes; closing it starts the
        // preview for item 0, and the application must then hold a new ad object.
        InterstitialAd ad = MotionInPhotoApplication.instance.interstitialAd;
        ad.fill();
        thumbs().get(0).performClick();
        assertNull(shadowOf(album).getNextStartedActivity());
        ad.close();
        assertEquals(album.adapter.paths.get(0), shadowOf(album).getNextStartedActivity().getStringExtra("video_path"));
        assertNotSame(ad, MotionInPhotoApplication.instance.interstitialAd);
    }

    @Test
    public void favouriteIsListedInFavouritesAndUnfavouriteAsks() {
        String path = album.adapter.paths.get(0);
        VideoPreviewActivity p = preview(tap(0));
        p.favButton.performClick();
        assertTrue(p.favButton.isSelected());

        // The favourites button narrows the list to favourites; pressing it again later brings
        // back both videos.
        album.favoritesButton.performClick();
        assertEquals(List.of(path), album.adapter.paths);
        assertEquals(1, thumbs().size());
        Intent open = tap(0);
        assertEquals(1, open.getIntExtra("isfav", 0));
        // A preview opened from the favourites list hides its delete button.
        assertEquals(View.GONE, preview(open).deleteButton.getVisibility());

        // Unfavouriting from the first preview asks first: the negative button keeps the
        // favourite, the positive one removes it and clears the button.
        tick();
        p.favButton.performClick();
        answer(UNFAV, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new FavoriteManager(app).isFavorite(path));
        tick();
        p.favButton.performClick();
        answer(UNFAV, AlertDialog.BUTTON_POSITIVE);
        assertFalse(new FavoriteManager(app).isFavorite(path));
        assertFalse(p.favButton.isSelected());
        album.favoritesButton.performClick();
        assertEquals(2, thumbs().size());
    }

    @Test
    public void deleteAsksAndYesRemovesTheFile() {
        Intent open = tap(0);
        String path = open.getStringExtra("video_path");
        // Marked as a favourite first, so the test can check that deleting also drops it from
        // favourites.
        new FavoriteManager(app).addFavorite(path);
        VideoPreviewActivity p = preview(open);
        p.deleteButton.performClick();
        answer(DELETE, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(path).exists());
        assertFalse(p.isFinishing());

        tick();
        p.deleteButton.performClick();
        answer(DELETE, AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertFalse(new FavoriteManager(app).isFavorite(path));
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // Hands the preview's result back to the album with the original intent, as the framework
        // would on return; the album then lists one video.
        shadowOf(album).receiveResult(open, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals(1, thumbs().size());
    }

    @Test
    public void gifPreviewShowsTogglesFavouriteAndShares() throws Exception {
        File gif = new File(app.getFilesDir(), "p.gif");
        // Writes the test image's fixed bytes; the preview is expected to show it 6 pixels wide.
        Files.write(gif.toPath(), HexFormat.of().parseHex("47494638396106000400f000000000000000002c000000000600040040080b0001081c48b0a0c1810101003b"));
        Intent open = new Intent(app, ImagePreviewActivity.class).putExtra("image_path", gif.getPath());
        ImagePreviewActivity p = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().get();
        TestUtil.waitFor(() -> p.progressBar.getVisibility() == View.GONE);
        assertEquals(6, p.previewImage.getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, p.deleteButton.getVisibility());
        assertFalse(p.favButton.isSelected());
        p.favButton.performClick();
        assertTrue(p.favButton.isSelected());

        // Share buttons paired with the package each intent must target; null means a generic
        // share, wrapped in a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        int[] ids = {R.id.iv_share_image, R.id.iv_facebook_share, R.id.iv_instagram_share, R.id.iv_whatsup_share, R.id.iv_email_share};
        String[] packages = {null, "com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < ids.length; i++) {
            tick();
            p.findViewById(ids[i]).performClick();
            Intent sent = shadowOf(p).getNextStartedActivity();
            if (packages[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(i == 4 ? "message/rfc822" : "image/*", sent.getType());
            assertEquals(Uri.fromFile(gif), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Reopened with isfav 1, the preview shows the favourite state and hides delete, and a
        // single tap unfavourites with no dialog answered.
        ImagePreviewActivity fav = Robolectric.buildActivity(ImagePreviewActivity.class, open.putExtra("isfav", 1)).setup().get();
        assertTrue(fav.favButton.isSelected());
        assertEquals(View.GONE, fav.deleteButton.getVisibility());
        fav.favButton.performClick();
        assertFalse(fav.favButton.isSelected());
        assertFalse(new FavoriteManager(app).isFavorite(gif.getPath()));
    }
}
