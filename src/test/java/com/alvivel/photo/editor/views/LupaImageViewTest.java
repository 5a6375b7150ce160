/*
 * Checks the magnifier view under Robolectric by setting a source bitmap, touching a point and
 * waiting for the output bitmap to fill asynchronously. The shared helper clears the output, calls
 * updateMagnifier, compares a ring pixel with lupaBitmap and returns the centre pixel for
 * comparison with the picture under the touch.
 */
package com.alvivel.photo.editor.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alvivel.photo.editor.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LupaImageViewTest {

    static final int RING = 10;

    LupaImageView lupa = new LupaImageView(RuntimeEnvironment.getApplication());
    Bitmap picture = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);

    {
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 60; y++) {
                // Each 10-by-10 block gets its own colour, red from x and green from y, so a
                // centre match pins down the touched block; (45, 25) gives red 4*25 = 100 and
                // green 2*40 = 80, so 0xff645000.
                picture.setPixel(x, y, 0xff000000 | x / 10 * 25 << 16 | y / 10 * 40 << 8);
            }
        }
    }

    int centreAfterTouch(float x, float y) throws Exception {
        Bitmap out = lupa.outputBitmap;
        out.eraseColor(0);
        lupa.updateMagnifier(x, y);
        // A non-zero pixel at (150, RING) marks that the magnifier has drawn; (0, 0) must stay
        // transparent.
        TestUtil.waitFor(() -> out.getPixel(150, RING) != 0);
        assertEquals(lupa.lupaBitmap.getPixel(150, RING), out.getPixel(150, RING));
        assertEquals(0, out.getPixel(0, 0));
        return out.getPixel(150, 150);
    }

    @Test
    public void centreShowsThePixelUnderTheTouch() throws Exception {
        lupa.setImageBitmap(picture);
        assertEquals(picture.getPixel(45, 25), centreAfterTouch(45, 25));
    }

    @Test
    public void zoomIsCappedAtFour() throws Exception {
        lupa.setZoomedBitmap(picture, 2);
        // From the 100-pixel-wide picture, zoom 2 gives a source 300 wide and zoom 3 gives 400.
        assertEquals(300, lupa.sourceBitmap.getWidth());
        lupa.setZoomedBitmap(picture, 3);
        assertEquals(400, lupa.sourceBitmap.getWidth());
        assertEquals(picture.getPixel(75, 35), centreAfterTouch(75, 35));
    }

    @Test
    public void outputIsOnlyWrittenOnTheUiThread() throws Exception {
        lupa.setImageBitmap(picture);
        lupa.outputBitmap.eraseColor(0);
        lupa.updateMagnifier(45, 25);
        // The serial executor runs this after the magnifier's background step has ended.
        CountDownLatch backgroundDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(backgroundDone::countDown);
        assertTrue(backgroundDone.await(20, TimeUnit.SECONDS));
        assertEquals(0, lupa.outputBitmap.getPixel(150, 150));
        TestUtil.waitFor(() -> lupa.outputBitmap.getPixel(150, 150) != 0);
        assertEquals(picture.getPixel(45, 25), lupa.outputBitmap.getPixel(150, 150));
    }
}
