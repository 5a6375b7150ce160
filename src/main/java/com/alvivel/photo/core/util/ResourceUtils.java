package com.alvivel.photo.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ResourceUtils {

    /**
     * A folder under external storage, made when missing; "Movies/<app name> Videos" is the
     * album's.
     */
    public static File getFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        return folder;
    }

    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
