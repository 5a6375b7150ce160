/** Stand-in for the image-loading library's load failure (shrunk names as the app calls them). */
package c.d.a.o.m;

public class r extends Exception {
    public r(String message, Throwable cause) {
        super(message, cause);
    }
}
