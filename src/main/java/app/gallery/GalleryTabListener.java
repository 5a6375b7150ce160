/*
 * Reacts to the gallery tab bar: for tab index 0 or 1 it sets the activity's title from a string
 * resource and passes a newly created fragment to GalleryActivity.openFragment. Methods a and b
 * are empty, so the other two callbacks do nothing.
 */
package app.gallery;

import androidx.fragment.app.Fragment;

import app.gallery.fragment.InstagramFragment;
import app.gallery.fragment.PhotosFragment;

import com.google.android.material.tabs.TabLayout;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.gallery.GalleryActivity;

public class GalleryTabListener implements TabLayout.d_2 {
    public final GalleryActivity activity;

    public GalleryTabListener(GalleryActivity activity) {
        this.activity = activity;
    }


    // Called when a tab gets selected: shows the matching fragment
    @Override
    public void c(TabLayout.g tab) {
        // Left null for any index other than 0 or 1, and openFragment is still called with it.
        Fragment fragment = null;
        switch (tab.d) {
            case 0:
                activity.titleView.setText(activity.getResources().getString(R.string.Photo));
                fragment = PhotosFragment.newInstance();
                break;
            case 1:
                activity.titleView.setText(activity.getResources().getString(R.string.Instagram));
                fragment = InstagramFragment.newInstance();
                break;
        }
        GalleryActivity.openFragment(activity, fragment);

    }

    @Override
    public void a(TabLayout.g tab) {
    }

    @Override
    public void b(TabLayout.g tab) {
    }
}
