/*
 * RelativeLayout offering start, stop, showGame and release, the first three taking the activity
 * and one or two strings; all bodies are empty, so it keeps no state between calls.
 */
package com.bratetix.commonapp.module.room.extra.webgame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class ChouJiangGameWebRL extends RelativeLayout {
    public ChouJiangGameWebRL(Context context) {
        this(context, null);
    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(FullScreenPullActivity p0, String p1) {
    }

    public void stop(FullScreenPullActivity p0, String p1) {
    }

    public void release() {
    }

    public void showGame(FullScreenPullActivity p0, String p1, String p2) {
    }

}
