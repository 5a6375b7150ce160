/** Stand-in for androidx ViewCompat (shrunk names as the app calls them). */
package b.i.l;

import android.content.res.ColorStateList;
import android.view.View;

public class q {
    public static void a(View view, ColorStateList list) {
        view.setBackgroundTintList(list);
    }
}
