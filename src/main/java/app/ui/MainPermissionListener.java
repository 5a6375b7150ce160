/*
 * Handles the result of a Dexter multi-permission request from the main screen. When every
 * permission is granted it opens the camera and keeps the returned image URI on the activity.
 * Otherwise it shows a settings dialog for permanent denials or a short failure toast.
 */
package app.ui;

import android.widget.Toast;

import app.utils.CameraUtils;
import app.utils.PermissionDialogs;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.activities.MainActivity;

import java.util.List;

public class MainPermissionListener implements MultiplePermissionsListener {

    public final MainActivity activity;

    public MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            activity.cameraImageUri = CameraUtils.openCamera(activity.activity, activity.requestCode);
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            // A permanently denied permission no longer brings up the system prompt, so the user
            // is sent toward settings instead.
            PermissionDialogs.showSettingsDialog(activity.activity);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.permission_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight to the system prompt without showing any rationale of its own.
        token.continuePermissionRequest();
    }
}
