/** Stand-in for androidx FragmentTransaction (shrunk names as the app calls them); commits synchronously. */
package b.m.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class s {
    /** Transition, recorded only. */
    public int f;
    private final j manager;
    /** Container id -> the fragment that replaces what it shows. */
    private final Map<Integer, Fragment> replacements = new LinkedHashMap<>();

    s(j manager) {
        this.manager = manager;
    }

    /** Records an operation; the app only replaces (op 2). */
    public s a(int containerId, Fragment fragment, String tag, int op) {
        replacements.put(containerId, fragment);
        return this;
    }

    /** Commits at once: each recorded fragment's view replaces what its container shows. */
    public int a() {
        e_2 activity = manager.activity;
        for (Map.Entry<Integer, Fragment> replacement : replacements.entrySet()) {
            ViewGroup container = activity.findViewById(replacement.getKey());
            container.removeAllViews();
            Fragment fragment = replacement.getValue();
            if (fragment != null) {
                fragment.mHost = activity;
                View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
                if (view != null) {
                    container.addView(view);
                }
            }
        }
        return 0;
    }
}
