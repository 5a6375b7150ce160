/** Stand-in for androidx Fragment: a view made by onCreateView inside the host activity. */
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** Set by the transaction that adds the fragment. */
    public Activity mHost;

    public Activity getActivity() {
        return mHost;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
