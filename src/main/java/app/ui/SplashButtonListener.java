/*
 * Click handler that opens the store listing through SplashHomeActivity.openStoreListing for the
 * activity it was built with.
 */
package app.ui;

import android.view.View;

import com.alvivel.photo.editor.activities.SplashHomeActivity;

public class SplashButtonListener implements View.OnClickListener {

    public final SplashHomeActivity activity;

    public SplashButtonListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashHomeActivity.openStoreListing(activity);
    }
}
