/*
 * A FrameLayout whose only behaviour is toggling its own enabled state.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 相亲语音房主播的麦克风控件：能否开麦，排麦人数。写自 VoiceMarryCallback 的调用，
 * 只有它调用的成员；树里没有布局或代码创建它。
 */
public class MicControlView extends FrameLayout {
    public MicControlView(Context context) {
        super(context);
    }

    public MicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMicEnabled(boolean enable) {
        // View.setEnabled changes this frame only; child views keep their own enabled state.
        setEnabled(enable);
    }

    /**
     * 排麦人数与主持是否同意撤回：控件上没有显示它们的地方
     */
    public void updateWaitState(int waitCount, boolean agreeWithdraw) {
    }
}
