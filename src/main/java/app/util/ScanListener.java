/*
 * Logs each finished media scan with its path and the content uri the scanner assigned, which is
 * null when the scan failed.
 */
package app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ScanListener", "Scanned " + path + " -> " + uri);
    }
}
