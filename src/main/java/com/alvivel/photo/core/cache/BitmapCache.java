package com.alvivel.photo.core.cache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps the editor and save screens hold; the save screen recycles them all when it closes.
 */
public class BitmapCache {

    public static List<Bitmap> bitmaps = new ArrayList<>();
}
