/*
 * Runs an AsyncTask: onPreExecute optionally shows an indeterminate progress dialog,
 * doInBackground copies a URL's bytes into a file, and onPostExecute opens the crop screen. The
 * background step returns the file path on success or null on any exception. onPostExecute uses
 * that null to choose between a failure toast and opening CropImageActivity.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.activities.CropImageActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a picture (url, file path) into a file, then opens it in the crop screen. With
 * showProgress a progress dialog shows meanwhile.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, String> {

    public Activity activity;
    public boolean showProgress;
    public Callback callback;
    public ProgressDialog progressDialog;

    public ImageDownloadTask(Activity activity, boolean showProgress, Callback callback) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (showProgress) {
            progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.downloading), true);
        }
    }

    @Override
    public String doInBackground(String... params) {
        // params[0] is the source URL and params[1] the destination file path. try-with-resources
        // closes both streams on every path out.
        try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(params[1])) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, writing only the n bytes actually read
            // each time.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return params[1];
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(String path) {
        // The dialog exists only when showProgress was true, hence the null check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (path == null) {
            Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
        } else {
            CropImageActivity.open(activity, path);
        }
    }

    public interface Callback {
    }
}
