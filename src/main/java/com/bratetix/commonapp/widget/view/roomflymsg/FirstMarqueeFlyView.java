/*
 * A FrameLayout for marquee fly messages, with init, release and addFlyMsg as its entry points.
 * None of these methods touches the view tree.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.live.entity.CostumFlyMsgExtra;

public class FirstMarqueeFlyView extends FrameLayout {
    public FirstMarqueeFlyView(Context context) {
        this(context, null);
    }

    public FirstMarqueeFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void init() {
    }

    /**
     * Returns null for every input, so a caller must not dereference the result.
     */
    public Object addFlyMsg(CostumFlyMsgExtra p0, FlyMsgItem p1) {
        return null;
    }

}
