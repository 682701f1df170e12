package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

/**
 * The pictures of the QR card as they are made: bitmap the background, bitmap1 the code.
 */
public class CodeBitmapData {
    public Bitmap bitmap;
    public Bitmap bitmap1;
}
