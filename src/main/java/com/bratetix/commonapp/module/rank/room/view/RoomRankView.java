/*
 * A FrameLayout with no content of its own; both constructors only pass to the parent, and its
 * three public methods return at once, ignoring their arguments.
 */
package com.bratetix.commonapp.module.rank.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomRankView extends FrameLayout {
    public RoomRankView(Context context) {
        this(context, null);
    }

    public RoomRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void attachActivity(FullScreenPullActivity p0) {
    }

    public void loadActRank(String p0, String p1) {
    }

}
