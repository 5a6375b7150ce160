/*
 * Close-button handler for the splash dialog. It dismisses the dialog if it is still showing, then
 * always asks the activity to show its startup ad.
 */
package app.ui;

import android.view.View;

import com.alvivel.photo.editor.activities.SplashHomeActivity;

public class SplashDialogCloseListener implements View.OnClickListener {

    public final SplashHomeActivity activity;

    public SplashDialogCloseListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        activity.showStartupAd();
    }
}
