/*
 * A directed segment between two shared Point objects, compared by identity.
 */
package app.geometry;

public class Edge {

    public Point start;
    public Point end;

    public Edge(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
