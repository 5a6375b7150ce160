/*
 * Click handler that dismisses the splash activity's dialog. The isShowing check means a second
 * click does nothing.
 */
package app.ui;

import android.view.View;

import com.alvivel.photo.editor.activities.SplashHomeActivity;

public class SplashDialogDismissListener implements View.OnClickListener {

    public final SplashHomeActivity activity;

    public SplashDialogDismissListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
