/*
 * A FrameLayout with board hooks that have no effect: handleBackPress always returns false, so the
 * caller keeps handling back presses, and shareBoard and release do nothing.
 */
package com.bratetix.commonapp.widget.view.board;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class H5BoardView extends FrameLayout {
    public H5BoardView(Context context) {
        this(context, null);
    }

    public H5BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleBackPress() {
        return false;
    }

    public void shareBoard(FullScreenPullActivity p0, String p1) {
    }

    public void release() {
    }

}
