/** Stand-in for the image-loading library's disk cache strategy (shrunk names as the app calls them). */
package c.d.a.o.m;

public class k {
    /** The "all" strategy. */
    public static final k a = new k();
}
