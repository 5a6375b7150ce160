/*
 * Reads and writes boolean flags in the private "photo_editor_prefs" file. A key that was never
 * set reads as false.
 */
package app.editor.core.common.util;

import android.content.Context;

/**
 * Flags kept in the app's default preferences file.
 */
public class PreferenceUtils {

    public static final String PREFS = "photo_editor_prefs";

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
