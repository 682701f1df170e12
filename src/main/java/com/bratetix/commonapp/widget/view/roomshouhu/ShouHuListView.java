/*
 * A FrameLayout built from code or XML, the one-argument constructor passing a null attribute set.
 * Its public calls keep no state and change nothing on screen.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class ShouHuListView extends FrameLayout {
    public ShouHuListView(Context context) {
        this(context, null);
    }

    public ShouHuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always answers true, whatever the view shows.
     */
    public boolean handleBackPress() {
        return true;
    }

    public void loadList(String p0) {
    }

    public void release() {
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void setAnchor(boolean p0) {
    }

    public void refresh() {
    }

    public void refreshList() {
    }

    public void setListener(ShouHuListView.Listener p0) {
    }

    public static class Listener {
    }
}
