package com.alvivel.photo.editor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alvivel.photo.editor.R;

/**
 * Magnifier view that always displays the 300x300 outputBitmap, never the bitmap passed in. The
 * output is the zoomed source around a touch point, cut by the mask, with the lens frame drawn on
 * top.
 */
public class LupaImageView extends AppCompatImageView {

    public static float defaultZoom = 1.5f;
    public Bitmap sourceBitmap;
    public Bitmap lupaBitmap;
    public Bitmap maskBitmap;
    public float zoom = defaultZoom;
    public Bitmap outputBitmap;
    public Canvas outputCanvas;
    public Paint maskPaint;

    // Constructor setup.
    public LupaImageView(Context context) {
        super(context);
        init();
    }

    public LupaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LupaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Initial graphic objects creation.
    public final void init() {
        // No preview in IDE
        if (isInEditMode()) {
            return;
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_IN keeps the destination only where the mask is opaque, so the mask's alpha shapes
        // the visible lens.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The frame and mask are scaled to the output size so all three line up at (0,0).
        lupaBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.lupa), getMagnifierSize(), getMagnifierSize(), true);

        maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.lupa_mask), getMagnifierSize(), getMagnifierSize(), true);

        outputBitmap = Bitmap.createBitmap(getMagnifierSize(), getMagnifierSize(), Bitmap.Config.ARGB_8888);
        outputCanvas = new Canvas(outputBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Keeps a copy of the image scaled by the current zoom level and shows the magnifier output instead.
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Sets the bitmap that will be used for magnifier.
        sourceBitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * zoom),
                (int) (bitmap.getHeight() * zoom), true);

        super.setImageBitmap(outputBitmap);
    }

    // Updates magnifier to the given touch point.
    // Process with new thread to keep UI fluid.
    public void updateMagnifier(final float x, final float y) {
        if (sourceBitmap == null) {
            return;
        }

        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {

                final int magnifierSize = getMagnifierSize();

                Bitmap tempMagnified = Bitmap.createBitmap(magnifierSize, magnifierSize, Bitmap.Config.ARGB_8888);
                Canvas tempMagnifiedOnCanvas = new Canvas(tempMagnified);
                // Black fills whatever the source does not cover near its edges.
                tempMagnifiedOnCanvas.drawColor(Color.BLACK);

                // Centres the zoomed touch point. With size 300, x 100 and zoom 1.5, left = 150 -
                // 150 = 0, so scaled column 150 lands at the centre.
                tempMagnifiedOnCanvas.drawBitmap(sourceBitmap,
                        magnifierSize / 2 + x * zoom * -1,
                        magnifierSize / 2 + y * zoom * -1, null);


                tempMagnifiedOnCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

                return tempMagnified;
            }

            /** The system calls this to perform work in the UI thread and delivers
             * the result from doInBackground() */
            @Override
            public void onPostExecute(Object result) {
                // Runs on the UI thread, which also draws outputBitmap on screen, so the output is
                // only written here, and invalidate may only be called here.
                outputCanvas.drawBitmap((Bitmap) result, 0, 0, null);
                // The frame is drawn last so it sits above the image.
                outputCanvas.drawBitmap(lupaBitmap, 0, 0, null);
                invalidate();
                super.onPostExecute(result);
            }
        }.execute();
    }

    // Sets current scale zoom level.
    public void setZoomedBitmap(Bitmap bitmap, float scale) {
        // Capped at 4. Example: scale 2 gives 3.0, while scale 3 gives 4.0 instead of 4.5.
        zoom = Math.min(defaultZoom * scale, 4f);
        setImageBitmap(bitmap);
    }

    /**
     * A fixed square size shared by the frame, mask, output and temporary bitmaps.
     */
    public static int getMagnifierSize() {
        return 300;
    }
}
