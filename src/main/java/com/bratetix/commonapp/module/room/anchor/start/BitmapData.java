/*
 * Wraps one Bitmap so the loaded image can be passed around as a single event object.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

/**
 * 开播页背景图加载完成
 */
public class BitmapData {
    public Bitmap bitmap;
}
