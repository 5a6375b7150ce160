/*
 * Shows a dialog whose positive button opens this app's system details page, where permissions can
 * be granted by hand.
 */
package app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alvivel.photo.editor.R;

public class PermissionDialogs {

    /**
     * For permissions denied for good: explains, and offers the app's settings page.
     */
    public static void showSettingsDialog(Activity activity) {
        // Uri.fromParts builds a package: uri with the app's own package name, which
        // ACTION_APPLICATION_DETAILS_SETTINGS needs to open the right app's page.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_settings_message)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
