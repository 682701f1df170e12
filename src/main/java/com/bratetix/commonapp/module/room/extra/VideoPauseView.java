/*
 * A FrameLayout with code and XML constructors. A Bitmap argument picks the Bitmap overload of
 * setImageBitmap, and other types pick the Object overload.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoPauseView extends FrameLayout {
    public VideoPauseView(Context context) {
        this(context, null);
    }

    public VideoPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap p0) {
    }

    public void setImageBitmap(Object p0) {
    }

}
