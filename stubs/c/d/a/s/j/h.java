/** Stand-in for the image-loading library's ImageView target (shrunk names as the app calls them). */
package c.d.a.s.j;

import android.widget.ImageView;

public class h {
    public final ImageView view;

    public h(ImageView view) {
        this.view = view;
    }
}
