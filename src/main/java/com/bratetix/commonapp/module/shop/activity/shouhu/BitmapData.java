package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.graphics.Bitmap;

/**
 * The guard sheet's pictures, decoded in the background: the sheet's background (bitmap1) and the
 * selected (bitmap2) and unselected (bitmap3) item frames.
 */
public class BitmapData {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
}
