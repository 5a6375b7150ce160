/** Stand-in for appcompat's resource helper (AppCompatResources, shrunk names as the app calls them). */
package b.b.l.a;

import android.content.Context;
import android.content.res.ColorStateList;

public class a_2 {
    public static ColorStateList b(Context context, int id) {
        return context.getColorStateList(id);
    }
}
