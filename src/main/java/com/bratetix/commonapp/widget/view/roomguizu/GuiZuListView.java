/*
 * A FrameLayout for the noble list, taking an activity, a listener and list requests.
 * handleBackPress returns true in every case; under the convention of the other panels here, that
 * means it never consumes the back press.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class GuiZuListView extends FrameLayout {
    public GuiZuListView(Context context) {
        this(context, null);
    }

    public GuiZuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleBackPress() {
        return true;
    }

    public void showGuiZuList(String p0) {
    }

    public void updateCounts(String p0, String p1) {
    }

    public void release() {
    }

    public void loadList(String p0) {
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void refreshList() {
    }

    public void setListener(GuiZuListView.Listener p0) {
    }

    /**
     * Declares no callbacks, so a subclass has nothing to override.
     */
    public static class Listener {
    }
}
