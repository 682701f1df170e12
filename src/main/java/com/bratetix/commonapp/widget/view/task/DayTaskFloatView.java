/*
 * A placeholder for a daily-task float view: every method accepts its arguments and does nothing.
 * Callers can call release, attachActivity, loadTasks, refresh and onPkWin at any time with no
 * effect, and updateTask always returns null.
 */
package com.bratetix.commonapp.widget.view.task;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.live.entity.SGGInfo;

public class DayTaskFloatView extends LinearLayout {
    public DayTaskFloatView(Context context) {
        this(context, null);
    }

    public DayTaskFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void attachActivity(FullScreenPullActivity p0) {
    }

    public void loadTasks(String p0, String p1) {
    }

    public void refresh() {
    }

    public void onPkWin() {
    }

    public Object updateTask(SGGInfo p0) {
        return null;
    }

}
