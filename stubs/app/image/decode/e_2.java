/** Stand-in for the second image-loading library's load callback (shrunk names as the app calls them). */
package app.image.decode;

public interface e_2 {
    void b();

    void a();
}
