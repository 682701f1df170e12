/*
 * Carries one decoded end-page background; bitmap may be null.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

/**
 * 结束页背景图加载完成
 */
public class BitmapData {
    public Bitmap bitmap;
}
