/*
 * Tests the save screen opened from the editor: the size and duration sliders and their labels,
 * closing the screen, writing the MP4, a failed export, and the house ad after a rotation. setUp
 * clears the static ad helper, bitmap cache and ad list so nothing carries over from an earlier
 * test. It then opens the editor on a 1280×720 red picture. openSave taps the editor's save button
 * and builds SaveActivity from the intent it started. saveAndRead taps save, waits on the export
 * task and parses the written file with JCodec's MP4 demuxer to check size, duration and pixel
 * colours.
 */
package com.alvivel.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvivel.photo.core.cache.BitmapCache;
import com.alvivel.photo.core.data.AdsHelper;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.TestUtil;
import com.alvivel.photo.editor.myalbum.VideoPreviewActivity;
import com.alvivel.photo.editor.utilities.AdsModel;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// Wide enough for the size slider to move one step per pixel.
@Config(qualifiers = "w1000dp")
public class SaveExportTest {

    EditActivity editor;
    File photo;

    @Before
    public void setUp() throws Exception {
        AdsHelper.instance = null;
        BitmapCache.bitmaps = new ArrayList<>();
        SplashHomeActivity.ads.clear();
        // At 1280×720 the default 1080 width gives 1080 × 720 / 1280 = 607.5, shown as 608.
        // Likewise 900 gives 506.25 → 506, and 600 gives 337.5 → 338.
        photo = TestUtil.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png"), 1280, 720, Color.RED);
        editor = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra(EditActivity.PHOTO_PATH, photo.getPath())).setup().get();
    }

    ActivityController<SaveActivity> openSave() {
        editor.findViewById(R.id.btn_edit_save).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SaveActivity.class, intent).setup();
    }

    /**
     * Maps progress to an x position along the track between the paddings, then sends one down and
     * one up event there. That lets the view's own touch handling set the progress, instead of
     * calling setProgress.
     */
    static void drag(SeekBar bar, int progress) {
        int left = bar.getPaddingLeft();
        // Float division keeps the fraction, and Math.round picks the nearest pixel; integer
        // division would truncate and land one step short.
        int x = left + Math.round((bar.getWidth() - left - bar.getPaddingRight()) * progress / (float) bar.getMax());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 1, 0));
        }
    }

    static String text(SaveActivity save, int id) {
        return ((TextView) save.findViewById(id)).getText().toString();
    }

    /** Taps Save, waits for the export to open the preview and reads the video's track. */
    static DemuxerTrackMeta saveAndRead(SaveActivity save) throws Exception {
        save.findViewById(R.id.btSalvar).performClick();
        // The progress dialog must appear right after the tap, before the background export
        // finishes.
        assertTrue(save.exportTask.progressDialog.isShowing());
        // Blocks the test thread for at most two minutes until the export is done; a longer run
        // throws a TimeoutException and fails the test.
        save.exportTask.get(2, TimeUnit.MINUTES);
        // The screen finishes and opens the preview from the main looper after the task ends, so
        // the looper has to be run until isFinishing is true.
        TestUtil.waitFor(save::isFinishing);
        return MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(new File(save.exportTask.path))).getVideoTrack().getMeta();
    }

    static String size(DemuxerTrackMeta meta) {
        Size size = meta.getVideoCodecMeta().getSize();
        return size.getWidth() + " x " + size.getHeight();
    }

    static int idealColor(SaveActivity save) {
        return ((TextView) save.findViewById(R.id.txTamanhoIdeal)).getCurrentTextColor();
    }

    @Test
    public void tempoAndSizeSliderShowAndKeepTheChosenSize() {
        SaveActivity save = openSave().get();
        // Progress values in these tests map to sizes as follows: 0 shows width 600 and 300 shows
        // width 900. On the duration slider, 8000 shows 2 seconds and 6000 shows 4.
        assertEquals("6 seconds", text(save, R.id.txTempoSave));
        assertEquals("Loading ad…", text(save, R.id.txStatusPropaganda));
        assertEquals("1080 x 608", text(save, R.id.txResolucaoSave));
        drag(save.resolutionSeekBar, 300);
        assertEquals("900 x 506", text(save, R.id.txResolucaoSave));
        assertEquals(0xFF9E9E9E, idealColor(save));
        drag(save.resolutionSeekBar, 241);
        assertEquals("842 x 474", text(save, R.id.txResolucaoSave));
        save.finish();
        // A new screen built from the same intent shows 842 × 474, and its slider is placed at 242
        // even though 241 was dragged. The kept choice is therefore the shown size, not the raw
        // step.
        SaveActivity again = Robolectric.buildActivity(SaveActivity.class, save.getIntent()).setup().get();
        assertEquals("842 x 474", text(again, R.id.txResolucaoSave));
        assertEquals(242, again.resolutionSeekBar.getProgress());
        // Tapping the ideal-size label resets to 1080 × 608 and changes the label's colour from
        // its dragged-away state.
        again.findViewById(R.id.txTamanhoIdeal).performClick();
        assertEquals("1080 x 608", text(again, R.id.txResolucaoSave));
        assertEquals(0xFF1E88E5, idealColor(again));
    }

    @Test
    public void closeRecyclesTheCacheAndTheEditorKeepsItsPhoto() {
        SaveActivity save = openSave().get();
        // Copied before closing, so the checks still reach the cached bitmaps even if closing
        // empties or replaces the list.
        List<Bitmap> cached = new ArrayList<>(BitmapCache.bitmaps);
        save.findViewById(R.id.ivSaveClose).performClick();
        assertTrue(save.isFinishing());
        assertEquals(2, cached.size());
        for (Bitmap bitmap : cached) {
            assertTrue(bitmap.isRecycled());
        }
        Bitmap shown = ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
        assertFalse(shown.isRecycled());
        // (640, 360) is the centre of the 1280×720 picture, which must still be red after the
        // cache was recycled.
        assertEquals(Color.RED, shown.getPixel(640, 360));
    }

    @Test
    public void saveWritesTheVideoAndOpensThePreview() throws Exception {
        SaveActivity save = openSave().get();
        drag(save.resolutionSeekBar, 0);
        assertEquals("600 x 338", text(save, R.id.txResolucaoSave));
        drag(save.tempoSeekBar, 8000);
        assertEquals("2 seconds", text(save, R.id.txTempoSave));
        DemuxerTrackMeta meta = saveAndRead(save);
        assertEquals("600 x 338", size(meta));
        // Allows 0.2 s either way from the chosen 2 seconds, because encoded frame timing is not
        // exact.
        assertEquals(2.0, meta.getTotalDuration(), 0.2);
        assertTrue(editor.isFinishing());
        Intent intent = shadowOf(save).getNextStartedActivity();
        // The video is named after the project and written under the shared Movies folder; both
        // the preview intent and the preview screen must carry this path.
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/Photo Editor Videos/" + save.project.name + ".mp4");
        assertEquals(video.getPath(), intent.getStringExtra("video_path"));
        assertEquals(video.getPath(), Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get().videoPath);
        // The first frame comes out in the codec's own colour space and is converted to RGB before
        // pixels are read. (300, 169) is near the centre of the 600 × 338 frame.
        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).getNativeFrame();
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        assertColor(Color.RED, rgb, 300, 169);
        assertColor(0xFF1E88E5, rgb, 517, 307);
    }

    @Test
    public void portraitPhotoExportsPortraitAtTheLabelSizeAndTheChosenLength() throws Exception {
        File tall = TestUtil.writePng(new File(photo.getParent(), "tall.png"), 500, 700, Color.RED);
        editor = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra(EditActivity.PHOTO_PATH, tall.getPath())).setup().get();
        SaveActivity save = openSave().get();
        // 600 * 500 / 700 rounds to an odd 429, which goes up to 430.
        drag(save.resolutionSeekBar, 0);
        // The size slider sets the longer side, so a portrait picture gets height 600 and a width
        // scaled from it.
        assertEquals("430 x 600", text(save, R.id.txResolucaoSave));
        drag(save.tempoSeekBar, 6000);
        assertEquals("4 seconds", text(save, R.id.txTempoSave));
        DemuxerTrackMeta meta = saveAndRead(save);
        assertEquals("430 x 600", size(meta));
        assertEquals(4.0, meta.getTotalDuration(), 0.2);
    }

    @Test
    public void failedExportLeavesTheScreenTouchableAndSaveAgainExports() throws Exception {
        // A plain file sitting where the output folder belongs makes the export fail. Deleting it
        // later lets the second save go through on the same screen.
        File folder = new File(Environment.getExternalStorageDirectory(), "Movies/Photo Editor Videos");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        SaveActivity save = openSave().get();
        drag(save.tempoSeekBar, 8000);
        save.findViewById(R.id.btSalvar).performClick();
        save.exportTask.get(2, TimeUnit.MINUTES);
        // running is cleared when the task's result reaches the main thread, after get has already
        // returned on the worker's side.
        TestUtil.waitFor(() -> !save.exportTask.running);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Export failed"));
        // The window's untouchable bit must be cleared again after a failure, or the screen would
        // ignore every tap.
        assertEquals(0, save.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertTrue(folder.delete());
        assertEquals(2.0, saveAndRead(save).getTotalDuration(), 0.2);
    }

    /**
     * The RGB plane is interleaved, three bytes per pixel in row order, so pixel (x, y) starts at
     * 3 × (y × width + x). JCodec stores each sample minus 128 in a signed byte, so adding 128
     * restores 0–255. Channel c reads bits 16, 8, then 0 of the ARGB colour: red 255,0,0 for
     * Color.RED. A tolerance of 40 absorbs compression loss.
     */
    static void assertColor(int color, Picture rgb, int x, int y) {
        byte[] d = rgb.getPlaneData(0);
        int i = 3 * (y * rgb.getWidth() + x);
        for (int c = 0; c < 3; c++) {
            assertEquals(color >> (16 - 8 * c) & 0xFF, d[i + c] + 128, 40);
        }
    }

    @Test
    public void rotatedSaveShowsAHouseAdWhoseCancelOpensThePreview() throws Exception {
        for (String name : new String[] {"Ad one", "Ad two"}) {
            AdsModel ad = new AdsModel();
            ad.name = name;
            // A file URI lets the ad image load from the local red picture without a network.
            ad.imgurl = photo.toURI().toString();
            SplashHomeActivity.ads.add(ad);
        }
        ActivityController<SaveActivity> controller = openSave();
        drag(controller.get().resolutionSeekBar, 0);
        controller.get().findViewById(R.id.btSalvar).performClick();
        // recreate() destroys and rebuilds the screen as a rotation would. The rebuilt screen must
        // still show the export's progress dialog.
        SaveActivity save = controller.recreate().get();
        assertTrue(save.exportTask.progressDialog.isShowing());
        // Frames run only as the clock moves on: the install button's shake restarts itself forever.
        ShadowChoreographer.setPaused(true);
        save.exportTask.get(2, TimeUnit.MINUTES);
        TestUtil.waitFor(() -> !save.exportTask.running);
        // After the export, the newest dialog is the house ad.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestUtil.waitFor(() -> {
            // Each poll moves the paused clock forward by 20 ms, so delayed posts and frames run
            // until the ad image becomes visible.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return dialog.findViewById(R.id.fl_ad_image).getVisibility() == View.VISIBLE;
        });
        // Either of the two ads may be shown; the test accepts both names.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString().matches("Ad (one|two)"));
        // Cancelling the ad closes it, finishes the save screen and opens the preview for a file
        // that exists.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(save.isFinishing());
        Intent intent = shadowOf(save).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(new File(intent.getStringExtra("video_path")).exists());
    }
}
