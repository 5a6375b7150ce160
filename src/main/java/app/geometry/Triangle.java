package app.geometry;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Arrays;
import java.util.List;

/**
 * One triangle of the mosaic, painted from the bitmap through its shader. cache keeps the painted
 * piece (its bounding box) until the triangle or bitmap changes.
 */
public class Triangle {

    public Point vertexA;
    public Point vertexB;
    public Point vertexC;
    public Bitmap bitmap;
    public BitmapShader shader;
    public Paint paint;
    public Bitmap cache;

    public Triangle(Bitmap bitmap, Point vertexA, Point vertexB, Point vertexC) {
        this.bitmap = bitmap;
        this.vertexA = vertexA;
        this.vertexB = vertexB;
        this.vertexC = vertexC;
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Without antialiasing, so neighbouring pieces meet without seams.
        paint = new Paint(0);
        paint.setShader(shader);
    }

    /**
     * The two triangles that split the bitmap along its diagonal.
     */
    public static List<Triangle> createInitial(Bitmap bitmap) {
        Point topLeft = new Point(0, 0);
        Point topRight = new Point(bitmap.getWidth(), 0);
        Point bottomRight = new Point(bitmap.getWidth(), bitmap.getHeight());
        Point bottomLeft = new Point(0, bitmap.getHeight());
        return Arrays.asList(new Triangle(bitmap, topLeft, topRight, bottomRight),
                new Triangle(bitmap, topLeft, bottomRight, bottomLeft));
    }

    /**
     * Which side of the line through a and b the point p lies on (the sign), 0 on the line.
     */
    public float side(Point p, Point a, Point b) {
        return (p.x - b.x) * (a.y - b.y) - (a.x - b.x) * (p.y - b.y);
    }

    public boolean hasVertex(Point p) {
        return p == vertexA || p == vertexB || p == vertexC;
    }

    public boolean hasEdge(Point start, Point end) {
        return start != end && hasVertex(start) && hasVertex(end);
    }

    /**
     * The vertex that is not on the edge.
     */
    public Point opposite(Edge edge) {
        if (vertexA != edge.start && vertexA != edge.end) {
            return vertexA;
        }
        return vertexB != edge.start && vertexB != edge.end ? vertexB : vertexC;
    }

    /**
     * The angle at the vertex opposite the edge, in radians.
     */
    public double angleOpposite(Edge edge) {
        Point p = opposite(edge);
        double angle = Math.atan2(edge.start.y - p.y, edge.start.x - p.x) - Math.atan2(edge.end.y - p.y, edge.end.x - p.x);
        angle = Math.abs(angle);
        return angle > Math.PI ? 2 * Math.PI - angle : angle;
    }

    /**
     * Whether p lies strictly inside the circle through the three vertices.
     */
    public boolean inCircumcircle(Point p) {
        double ax = vertexA.x - p.x, ay = vertexA.y - p.y;
        double bx = vertexB.x - p.x, by = vertexB.y - p.y;
        double cx = vertexC.x - p.x, cy = vertexC.y - p.y;
        double det = (ax * ax + ay * ay) * (bx * cy - cx * by)
                - (bx * bx + by * by) * (ax * cy - cx * ay)
                + (cx * cx + cy * cy) * (ax * by - bx * ay);
        // The sign of det flips with the vertex winding.
        return side(vertexC, vertexA, vertexB) > 0 ? det > 1e-9 : det < -1e-9;
    }

    public boolean isVisible() {
        return side(vertexC, vertexA, vertexB) != 0;
    }

    public void draw(Canvas canvas, Bitmap.Config config) {
        RectF bounds = new RectF();
        Path path = new Path();
        path.moveTo(vertexA.x, vertexA.y);
        path.lineTo(vertexB.x, vertexB.y);
        path.lineTo(vertexC.x, vertexC.y);
        path.close();
        path.computeBounds(bounds, true);
        int left = (int) Math.floor(bounds.left);
        int top = (int) Math.floor(bounds.top);
        if (cache == null) {
            cache = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(bounds.right) - left),
                    Math.max(1, (int) Math.ceil(bounds.bottom) - top), config);
            Canvas cacheCanvas = new Canvas(cache);
            cacheCanvas.translate(-left, -top);
            cacheCanvas.drawPath(path, paint);
        }
        canvas.drawBitmap(cache, left, top, null);
    }
}
