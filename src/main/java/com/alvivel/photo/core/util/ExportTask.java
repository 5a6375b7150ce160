/*
 * Exports a still photo as an MP4 on a background thread. It renders one letterboxed frame with an
 * optional logo, converts it to a jcodec Picture and encodes that same picture getFrameCount()
 * times. Progress is published per frame to a progress dialog and to callback. Both must be live
 * on whichever SaveActivity currently owns the task, which reattach rebinds. callback must be set
 * before execute(), since onPreExecute calls it. On success the result is null and the video path
 * opens in VideoPreviewActivity. On failure the result is the error message.
 */
package com.alvivel.photo.core.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;

import app.ui.SaveInterstitialListener;

import com.alvivel.photo.core.model.Project;
import com.alvivel.photo.editor.MotionInPhotoApplication;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.activities.SaveActivity;
import com.alvivel.photo.editor.myalbum.VideoPreviewActivity;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;

/**
 * Writes the project as an H.264 MP4 (execute(path, logo)): duration ms of frames, each the photo
 * fitted into width x height with the logo in the corner. The save screen that started it may be
 * replaced while it runs; reattach shows the progress on the new one.
 */
public class ExportTask extends AsyncTask<Object, Integer, String> {

    /**
     * Frames per second written to the video; with one repeated picture this only sets how many
     * copies are encoded.
     */
    public static final int FRAME_RATE = 10;

    public SaveActivity activity;
    public Project project;
    public int width;
    public int height;
    public int duration;
    public int idealSize;
    /**
     * Whether onPostExecute should try the application's interstitial before opening the video.
     */
    public boolean showAd;
    /**
     * True from onPreExecute until onPostExecute, letting an owner tell whether an export is in
     * flight.
     */
    public boolean running;
    /**
     * Last published frame count, kept so a dialog recreated by reattach resumes at the same
     * point.
     */
    public int progress;
    public String path;
    public ProgressDialog progressDialog;
    public Listener callback;

    public ExportTask(SaveActivity activity, Project project, int width, int height) {
        this.activity = activity;
        this.project = project;
        this.width = width;
        this.height = height;
    }

    public int getFrameCount() {
        // Integer arithmetic in milliseconds: 6000 ms at 10 fps gives 60 frames, and anything
        // under 100 ms gives 0 frames.
        return duration * FRAME_RATE / 1000;
    }

    @Override
    public void onPreExecute() {
        running = true;
        showProgress();
        callback.onStart(getFrameCount());
    }

    /**
     * Hands the export to the activity that took over: it gets the callbacks and the progress.
     */
    public void reattach() {
        // activity must already point to the new SaveActivity, because the callback is created as
        // that instance's inner ExportCallback.
        callback = activity.new ExportCallback();
        showProgress();
    }

    public final void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.exporting_video));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(getFrameCount());
        progressDialog.setProgress(progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public String doInBackground(Object... params) {
        path = (String) params[0];
        try {
            Picture picture = toPicture(renderFrame(project.photo, (Bitmap) params[1]));
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(new File(path), FRAME_RATE);
            // The same picture is encoded each time, and progress is published as 1..N so the
            // dialog's max of N is reached on the last frame.
            for (int i = 0; i < getFrameCount(); i++) {
                encoder.encodeNativeFrame(picture);
                publishProgress(i + 1);
            }
            encoder.finish();
            return null;
        } catch (Exception e) {
            // Any exception, including one from encoding, becomes a message string instead of
            // propagating, and onPostExecute hands it to callback.onError.
            return activity.getString(R.string.export_failed) + " " + e.getMessage();
        }
    }

    public final Bitmap renderFrame(Bitmap photo, Bitmap logo) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Fits the photo inside the frame keeping its aspect ratio. For example, a 1080x1080 photo
        // in 720x1280 gives scale 0.667, a 720x720 image at top 280 and black bars above and
        // below.
        float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
        float left = (width - photo.getWidth() * scale) / 2;
        float top = (height - photo.getHeight() * scale) / 2;
        canvas.drawBitmap(photo, null, new RectF(left, top, width - left, height - top), paint);
        if (logo != null) {
            // The logo is a quarter of the frame width, height kept in proportion, inset 8 px from
            // the bottom-right corner.
            float logoWidth = width / 4f;
            float logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
            canvas.drawBitmap(logo, null, new RectF(width - logoWidth - 8, height - logoHeight - 8, width - 8, height - 8), paint);
        }
        return frame;
    }

    /**
     * jcodec keeps RGB samples as signed bytes, 0 standing for 128.
     */
    public static Picture toPicture(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Picture picture = Picture.create(bitmap.getWidth(), bitmap.getHeight(), ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            // Plane 0 holds interleaved R, G, B bytes, three per pixel, each shifted down by 128:
            // 255 becomes 127 and 0 becomes -128.
            data[3 * i] = (byte) (Color.red(pixels[i]) - 128);
            data[3 * i + 1] = (byte) (Color.green(pixels[i]) - 128);
            data[3 * i + 2] = (byte) (Color.blue(pixels[i]) - 128);
        }
        return picture;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        progress = values[0];
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
        // callback receives the number of frames done so far.
        callback.onProgress(progress);
    }

    /**
     * Opens the new video, through the interstitial when one was asked for and is loaded.
     */
    @Override
    public void onPostExecute(String error) {
        running = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (error != null) {
            callback.onError(error);
            return;
        }
        Intent intent = new Intent(activity, VideoPreviewActivity.class).putExtra("video_path", path);
        // The cast requires callback to be a SaveActivity.ExportCallback here, which reattach
        // guarantees.
        if (showAd && MotionInPhotoApplication.instance.isInterstitialReady()) {
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(
                    new SaveInterstitialListener((SaveActivity.ExportCallback) callback, intent));
            MotionInPhotoApplication.instance.showInterstitialAd();
        } else {
            callback.showAdThenOpen(intent);
        }
    }

    /**
     * onStart gets the frame total, onProgress the frames done, onError the message, and
     * showAdThenOpen the intent for the finished video.
     */
    public interface Listener {
        void onStart(int total);

        void onProgress(int total);

        void onError(String message);

        void showAdThenOpen(Intent intent);
    }
}
