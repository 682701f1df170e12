package com.bratetix.commonapp.module.login.login;

import android.graphics.Bitmap;

/**
 * The login background, decoded off the main thread by LoadBgRunnable.
 */
public class BitmapData {
    public Bitmap bitmap;
}
