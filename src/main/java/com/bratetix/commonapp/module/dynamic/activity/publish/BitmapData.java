package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.graphics.Bitmap;

/**
 * A video cover frame, posted once grabbed and again once saved to file.
 */
public class BitmapData {
    public Bitmap bitmap;
}
