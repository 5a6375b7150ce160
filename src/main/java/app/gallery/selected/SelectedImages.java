package app.gallery.selected;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The open album's picture paths and the picture chosen for cropping, shared between the gallery
 * screens.
 */
public class SelectedImages {

    public static ArrayList<String> albumImagePaths = new ArrayList<>();
    public static String selectedImagePath;
    public static Uri selectedImageUri;

    /**
     * False when there is no album to show, as after the process was restarted.
     */
    public static boolean isAvailable(Activity activity) {
        return !albumImagePaths.isEmpty();
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
