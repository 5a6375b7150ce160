/** Stand-in for the billing library's purchase details (shrunk names as the app calls them). */
package c.c.a.a.a;

public class g {
    public static void a() {
    }
}
