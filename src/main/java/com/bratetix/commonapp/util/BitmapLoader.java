/*
 * Serves drawable bitmaps from one process-wide instance whose map lives as long as the process
 * and grows by one entry for each distinct resource id.
 */
package com.bratetix.commonapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bratetix.commonbase.application.base.BaseApp;

import java.util.HashMap;

/**
 * Decodes drawable resources once and keeps the bitmaps for reuse.
 */
public class BitmapLoader {
    private static BitmapLoader instance;
    private final HashMap<Integer, Bitmap> bitmaps = new HashMap<>();

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public Bitmap getBitmap(int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        // A recycled bitmap, or a null left by a failed decode, is decoded again and replaces the
        // entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(BaseApp.getApp().getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }
}
