/*
 * A FrameLayout that exposes a seat number and a withdraw-agreement flag through getters, and
 * nests a Listener base class with no-op callbacks for a subscriber to override selectively. Both
 * fields start at Java defaults, 0 and false, so isFirstSeat reports true until currentSeat
 * changes.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

/**
 * 相亲语音房的麦位（主播端 VoiceMarryCallback 听它）。写自它的调用者，只有被调用的成员；
 * 树里没有布局或代码创建它，也没有房间命令开始一轮相亲，所以它不发任何事件。
 */
public class VoiceMarryView extends FrameLayout {
    private int currentSeat;
    private boolean agreeWithdraw;

    public VoiceMarryView(Context context) {
        super(context);
    }

    public VoiceMarryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 最后点到的麦位号
     */
    public int getCurrentSeat() {
        return currentSeat;
    }

    /**
     * 点到的是第一个（主持）麦位
     */
    public boolean isFirstSeat() {
        // Seat numbers count from 0, so seat 0 is the first.
        return currentSeat == 0;
    }

    public boolean isAgreeWithdraw() {
        return agreeWithdraw;
    }

    /**
     * The callbacks cover seat clicks, mic up, down, apply, open and close, online counts, seat
     * users and round status. Override only those you handle.
     */
    public static class Listener {
        public void onUserClick(String userid, String usernumber) {
        }

        public void onMicUp() {
        }

        public void onMicApply() {
        }

        public void onMicApplyCancel() {
        }

        public void onMicDown() {
        }

        public void onMicClose() {
        }

        public void onMicOpen() {
        }

        public void onStreamNotice() {
        }

        public void onMicEnableChange(boolean enable) {
        }

        public void onOnlineCountChange(int num) {
        }

        public void onStartPush() {
        }

        public void onSelfOnlineChange(boolean isOnLine) {
        }

        public void onSeatUserChange(String userid, boolean open, boolean face_status, int gifttype) {
        }

        public void onKickMic(String userid) {
        }

        public void onStatusChange(VoiceMarryStatus status) {
        }
    }
}
