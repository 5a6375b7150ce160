/** Stand-in for androidx FragmentActivity (shrunk names as the app calls them). */
package b.m.a;

import android.app.Activity;

public class e_2 extends Activity {
    private j fragmentManager;

    /** This activity's fragment manager. */
    public j r() {
        if (fragmentManager == null) {
            fragmentManager = new j(this);
        }
        return fragmentManager;
    }
}
