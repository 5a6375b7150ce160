/*
 * Builds a triangle mosaic of a bitmap by inserting points one at a time. Each new point is placed
 * in the existing triangle that contains it. That triangle is replaced by three triangles fanning
 * out from the point, and splitTriangle then flips shared edges recursively while a neighbouring
 * pair fails the circumcircle and opposite-angle tests used for Delaunay meshes. Each triangle
 * paints with the source bitmap through a repeating BitmapShader, and the points list keeps
 * insertion order so resetPoints can replay it.
 */
package app.triangulation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;

import app.geometry.Edge;
import app.geometry.Point;
import app.geometry.Triangle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TriangleMosaic {

    /**
     * Copy-on-write lists give every loop a snapshot, so triangles can be added or removed while
     * another loop is still iterating.
     */
    public List<Point> points;
    public List<Triangle> triangles;
    public Bitmap bitmap;

    public TriangleMosaic(Bitmap bitmap) {
        points = new CopyOnWriteArrayList<>();
        triangles = new CopyOnWriteArrayList<>();
        this.bitmap = bitmap;
        triangles.addAll(Triangle.createInitial(bitmap));
    }

    public void clearCache() {
        for (Triangle triangle : triangles) {
            triangle.cache = null;
        }
        System.gc();
    }

    /**
     * The output has the source bitmap's size but the requested config. Where triangles overlap,
     * later ones in list order paint over earlier ones.
     */
    public Bitmap render(Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), config);
        Canvas canvas = new Canvas(bitmap);

        for (Triangle triangle : triangles) {
            if (triangle.isVisible()) {
                triangle.draw(canvas, config);
            }
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        for (Triangle triangle : triangles) {
            triangle.cache = null;
            triangle.bitmap = bitmap;
            triangle.shader = new BitmapShader(triangle.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            triangle.paint.setShader(triangle.shader);
        }
    }

    /**
     * The surviving points are copied first, because points is cleared here and addPoint appends
     * each one again. They are then reinserted in their earlier order into a fresh initial
     * triangulation.
     */
    public void resetPoints(List<Point> list) {
        points.removeAll(list);
        List<Point> temp = new CopyOnWriteArrayList<>(points);
        triangles.clear();
        points.clear();

        triangles.addAll(Triangle.createInitial(bitmap));

        for (Point point : temp) {
            addPoint(point);
        }
    }

    public void addPoint(Point point) {
        points.add(point);

        Triangle triangleContainingPoint = null;

        // A point counts as inside when all three side values are negative or none is. A value of
        // exactly zero counts as not negative, so a point lying on an edge can match. Only the
        // first matching triangle is used.
        for (Triangle triangle : triangles) {
            float sideAB = triangle.side(point, triangle.vertexA, triangle.vertexB);
            float sideBC = triangle.side(point, triangle.vertexB, triangle.vertexC);
            float sideCA = triangle.side(point, triangle.vertexC, triangle.vertexA);

            boolean check1 = sideAB < 0f;
            boolean check2 = sideBC < 0f;
            boolean check3 = sideCA < 0f;

            boolean isInsideTriangle = (check1 == check2 && check2 == check3);

            if (isInsideTriangle) {
                triangleContainingPoint = triangle;
                break;
            }
        }

        // If no triangle matches, the point stays in points but the mesh is unchanged. Otherwise
        // the container is replaced by three triangles, each joining one of its edges to the
        // point, and each such edge is then tested against the neighbour across it.
        if (triangleContainingPoint != null) {
            Triangle triangleA = new Triangle(bitmap, triangleContainingPoint.vertexA, triangleContainingPoint.vertexB, point);
            Triangle triangleB = new Triangle(bitmap, triangleContainingPoint.vertexB, triangleContainingPoint.vertexC, point);
            Triangle triangleC = new Triangle(bitmap, triangleContainingPoint.vertexC, triangleContainingPoint.vertexA, point);

            triangles.add(triangleA);
            triangles.add(triangleB);
            triangles.add(triangleC);

            triangles.remove(triangleContainingPoint);

            splitTriangle(point, triangleA, new Edge(triangleContainingPoint.vertexA, triangleContainingPoint.vertexB));
            splitTriangle(point, triangleB, new Edge(triangleContainingPoint.vertexB, triangleContainingPoint.vertexC));
            splitTriangle(point, triangleC, new Edge(triangleContainingPoint.vertexC, triangleContainingPoint.vertexA));
        }
    }

    /**
     * An edge with no other triangle sharing it is left as is. point is the newly inserted vertex,
     * and it stays a vertex of every triangle passed in the recursive calls.
     */
    public final void splitTriangle(Point point, Triangle triangle, Edge segment) {
        Triangle triangleSharingSegment = null;

        for (Triangle t : triangles) {
            if (!t.equals(triangle) && t.hasEdge(segment.start, segment.end)) {
                triangleSharingSegment = t;
                break;
            }
        }

        if (triangleSharingSegment != null) {
            Point oppositePoint = triangleSharingSegment.opposite(segment);
            double angleA = triangle.angleOpposite(segment);
            double angleB = triangleSharingSegment.angleOpposite(segment);

            // flip the shared edge when the pair of triangles is not Delaunay
            if (triangle.inCircumcircle(oppositePoint) || (angleA + angleB) > Math.PI) {
                List<Triangle> newTriangles = new CopyOnWriteArrayList<>();
                triangles.remove(triangleSharingSegment);
                triangles.remove(triangle);
                triangleSharingSegment.cache = null;
                triangle.cache = null;

                Edge newSegment = null;

                if (triangleSharingSegment.hasEdge(triangle.vertexA, triangle.vertexB)) newSegment = new Edge(triangle.vertexA, triangle.vertexB);
                else if (triangleSharingSegment.hasEdge(triangle.vertexB, triangle.vertexC)) newSegment = new Edge(triangle.vertexB, triangle.vertexC);
                else if (triangleSharingSegment.hasEdge(triangle.vertexC, triangle.vertexA)) newSegment = new Edge(triangle.vertexC, triangle.vertexA);

                Point oppositePoint1 = triangleSharingSegment.opposite(newSegment);
                Point oppositePoint2 = triangle.opposite(newSegment);

                // The two new triangles share the other diagonal, from the neighbour's far vertex
                // to triangle's far vertex. Each of them keeps one end of the old shared edge.
                Triangle nt1 = new Triangle(bitmap, oppositePoint1, newSegment.start, oppositePoint2);
                Triangle nt2 = new Triangle(bitmap, oppositePoint1, newSegment.end, oppositePoint2);

                triangles.add(nt1);
                triangles.add(nt2);

                newTriangles.add(nt1);
                newTriangles.add(nt2);

                // In calls that start from addPoint, triangle's far vertex is point, so
                // innerSegment is the new diagonal. oa and ob are then the old edge's endpoints,
                // and the recursion tests the two edges running to oppositePoint.
                Edge innerSegment = new Edge(point, oppositePoint);

                Point oa = newTriangles.get(0).opposite(innerSegment);
                Point ob = newTriangles.get(1).opposite(innerSegment);

                splitTriangle(point, newTriangles.get(0), new Edge(oa, oppositePoint));
                splitTriangle(point, newTriangles.get(1), new Edge(oppositePoint, ob));
            }
        }
    }
}
