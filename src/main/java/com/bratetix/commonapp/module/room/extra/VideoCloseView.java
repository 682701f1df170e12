/*
 * A FrameLayout with code and XML constructors. A Bitmap argument picks the Bitmap overload of
 * setImageBitmap, and other types pick the Object overload.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoCloseView extends FrameLayout {
    public VideoCloseView(Context context) {
        this(context, null);
    }

    public VideoCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Object p0) {
    }

    public void setImageBitmap(Bitmap p0) {
    }

}
