package app.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class FileRemover {

    /**
     * Deletes the file and tells the media scanner, so galleries drop it too.
     */
    public static void delete(Context context, File file) {
        file.delete();
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new ScanListener());
    }
}
