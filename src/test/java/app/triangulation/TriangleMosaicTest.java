/*
 * Checks TriangleMosaic on a 40x30 gradient picture with five points added. The shared check
 * demands Euler's triangle count, the four corners plus every added point as vertices, empty
 * circumcircles, and a render equal to the picture. The tests cover adding points, resetPoints
 * after a render, and setBitmap after a render.
 */
package app.triangulation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.geometry.Point;
import app.geometry.Triangle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working Bitmap pixels on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class TriangleMosaicTest {

    /**
     * All five lie strictly inside the 40x30 picture.
     */
    Point[] points = {new Point(10, 5), new Point(30, 8), new Point(7, 20), new Point(33, 22), new Point(18, 10)};

    static Bitmap picture(int blue) {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Red grows by 6 per column and green by 8 per row, topping out at 234 and 232, so
                // no channel spills into the next; the test expects the mosaic to reproduce this
                // gradient pixel for pixel.
                b.setPixel(x, y, 0xff000000 | x * 6 << 16 | y * 8 << 8 | blue);
            }
        }
        return b;
    }

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // Row-major with a stride of the bitmap width, so two bitmaps compare as flat arrays.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /**
     * Adds the points in array order to a new mosaic of the given picture.
     */
    TriangleMosaic mosaic(Bitmap picture) {
        TriangleMosaic m = new TriangleMosaic(picture);
        for (Point p : points) {
            m.addPoint(p);
        }
        return m;
    }

    static void assertDelaunayMosaicOf(Bitmap picture, TriangleMosaic m) {
        int n = m.points.size();
        // A rectangle split into triangles with n inner points has 2 + 2n triangles; five points
        // give 12.
        assertEquals(2 + 2 * n, m.triangles.size());
        Set<Point> vertices = new HashSet<>();
        for (Triangle t : m.triangles) {
            vertices.addAll(Arrays.asList(t.vertexA, t.vertexB, t.vertexC));
        }
        // Four corners plus each added point; five points give nine distinct vertices.
        assertEquals(4 + n, vertices.size());
        assertTrue(vertices.containsAll(m.points));
        for (Triangle t : m.triangles) {
            Point a = t.vertexA, b = t.vertexB, c = t.vertexC;
            // Circumcentre of the triangle from the standard determinant formula.
            double a2 = a.x * a.x + a.y * a.y, b2 = b.x * b.x + b.y * b.y, c2 = c.x * c.x + c.y * c.y;
            double d = 2 * (a.x * (b.y - c.y) + b.x * (c.y - a.y) + c.x * (a.y - b.y));
            double ux = (a2 * (b.y - c.y) + b2 * (c.y - a.y) + c2 * (a.y - b.y)) / d;
            double uy = (a2 * (c.x - b.x) + b2 * (a.x - c.x) + c2 * (b.x - a.x)) / d;
            for (Point p : vertices) {
                // No vertex may lie inside any circumcircle, the Delaunay condition, with a 1e-3
                // margin for rounding.
                assertTrue(Math.hypot(p.x - ux, p.y - uy) > Math.hypot(a.x - ux, a.y - uy) - 1e-3);
            }
        }
        // The render has to match the source picture exactly.
        assertArrayEquals(pixels(picture), pixels(m.render(Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void addedPointsGiveADelaunayMosaicOfThePicture() {
        Bitmap picture = picture(0);
        assertDelaunayMosaicOf(picture, mosaic(picture));
    }

    @Test
    public void resetPointsRebuildsWithoutTheGivenPoints() {
        Bitmap picture = picture(0);
        TriangleMosaic m = mosaic(picture);
        // Rendering first checks that the rebuild replaces any state a render left behind.
        m.render(Bitmap.Config.ARGB_8888);
        // Removes the second and fifth points.
        m.resetPoints(Arrays.asList(points[1], points[4]));
        // The remaining points keep their original order.
        assertEquals(Arrays.asList(points[0], points[2], points[3]), m.points);
        assertDelaunayMosaicOf(picture, m);
    }

    @Test
    public void setBitmapRepaintsFromTheNewPicture() {
        TriangleMosaic m = mosaic(picture(0));
        m.render(Bitmap.Config.ARGB_8888);
        Bitmap other = picture(200);
        // The blue channel 200 differs from the first picture, so a render still based on it fails
        // the comparison.
        m.setBitmap(other);
        assertArrayEquals(pixels(other), pixels(m.render(Bitmap.Config.ARGB_8888)));
    }
}
