/** Stand-in for the document-file library's DocumentFile (shrunk names as the app calls them). */
package b.l.a;

public abstract class a_2 {
    /** Display name. */
    public abstract String a();
}
