/** Stand-in for the image-loading library's entry point (shrunk names as the app calls them). */
package c.d.a;

import android.app.Activity;
import android.content.Context;

public class c_2 {
    public static k a(Activity activity) {
        return new k(activity);
    }

    public static k d(Context context) {
        return new k(context);
    }
}
