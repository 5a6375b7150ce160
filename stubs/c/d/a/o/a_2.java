/** Stand-in for the image-loading library's data source enum (shrunk names as the app calls them). */
package c.d.a.o;

public enum a_2 {
    LOCAL,
    REMOTE
}
