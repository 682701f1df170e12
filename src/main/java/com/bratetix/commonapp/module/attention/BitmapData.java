package com.bratetix.commonapp.module.attention;

import android.graphics.Bitmap;

/**
 * The blurred course cover, loaded off the main thread and posted to the course screens.
 */
public class BitmapData {
    public Bitmap bitmap;
}
