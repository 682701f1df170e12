/*
 * A RelativeLayout with only the standard constructors. Its Listener has empty onDrag, onHide and
 * onShow hooks that a caller overrides.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 全屏消息视图，和 RoomMsgRL 成对使用
 */
public class RoomMsgFullRL extends RelativeLayout {

    public RoomMsgFullRL(Context context) {
        super(context);
    }

    public RoomMsgFullRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Listener {
        public void onDrag(float dragTransX) {
        }

        public void onHide() {
        }

        public void onShow() {
        }
    }
}
