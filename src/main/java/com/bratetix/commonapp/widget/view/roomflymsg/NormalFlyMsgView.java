/*
 * A FrameLayout for ordinary fly messages. It accepts top and bottom bounds, a listener and
 * messages, but the shown methods store no state and change no views.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.live.entity.CostumFlyMsgExtra;

public class NormalFlyMsgView extends FrameLayout {
    public NormalFlyMsgView(Context context) {
        this(context, null);
    }

    public NormalFlyMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void setBottomY(int p0) {
    }

    public void init() {
    }

    public void setTopY(int p0) {
    }

    public void addFlyMsg(CostumFlyMsgExtra p0, FlyMsgItem p1) {
    }

    public void setListener(NormalFlyMsgView.Listener p0) {
    }

    /**
     * Declares no callbacks, so a subclass has nothing to override.
     */
    public static class Listener {
    }
}
