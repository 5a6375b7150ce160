/*
 * Builds ACTION_SEND intents that carry a file as a file uri with a given MIME type. It then
 * either lets the user pick a receiver in a chooser, targets one package, or restricts the chooser
 * to mail apps.
 */
package app.album.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alvivel.photo.editor.R;

import java.io.File;

/**
 * Sends a saved image or video (isImage tells which) to another app.
 */
public class ShareUtils {

    public static Intent sendIntent(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }

    public static void shareFile(Activity activity, String path, boolean isImage) {
        // The wildcard type decides which apps offer to receive the stream.
        Intent intent = sendIntent(path, isImage ? "image/*" : "video/*");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    public static void shareToPackage(Activity activity, String path, String packageName, boolean isImage) {
        Intent intent = sendIntent(path, isImage ? "image/*" : "video/*");
        // setPackage limits the send to that one app. If it is not installed or cannot accept the
        // type, startActivity throws, and a toast is shown instead.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareViaEmail(Activity activity, String path) {
        // message/rfc822 narrows the chooser to apps that handle mail, and the subject is
        // prefilled with the app's name.
        Intent intent = sendIntent(path, "message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }
}
