/*
 * A FrameLayout that adds no views of its own; both constructors only reach the parent, and its
 * four public methods return at once without using their arguments.
 */
package com.bratetix.commonapp.module.rank.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomRankMiniView extends FrameLayout {
    public RoomRankMiniView(Context context) {
        this(context, null);
    }

    public RoomRankMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void attachActivity(FullScreenPullActivity p0) {
    }

    public void loadActRank(String p0) {
    }

    public void loadRoomRank(String p0) {
    }

}
