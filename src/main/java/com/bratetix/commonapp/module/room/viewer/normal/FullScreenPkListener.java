/*
 * Connects events from the DianPing PK widget to the full-screen room: seat actions open the
 * mic-user dialog or clear the touch effect, mic state drives the bottom mic icon, and readiness
 * re-positions the message list.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.dianpingpk.DianPingListener;
import com.bratetix.live.entity.MicStatusInfo;

class FullScreenPkListener extends DianPingListener {
    private final FullScreenPullActivity activity;

    FullScreenPkListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatUserAction(String micindex, String micStatus, int normalIndex, MicStatusInfo.User user) {
        super.onSeatUserAction(micindex, micStatus, normalIndex, user);
        // Seat actions do nothing in full-screen user mode; otherwise isAnimating decides which
        // branch runs.
        if (this.activity.fullScreenUserMode) {
            return;
        }
        if (this.activity.isAnimating) {
            activity.showMicUserDialog(micindex, micStatus, normalIndex, user);
        } else {
            activity.clearTouchEffect();
        }
    }

    @Override
    public void onMicState(boolean visible, boolean state) {
        super.onMicState(visible, state);
        this.activity.bottomIconView.showMicIcon(visible);
        // Mic on or off is set only when the icon is visible.
        if (visible) {
            this.activity.bottomIconView.setMicOn(state);
        }
    }

    @Override
    public void onReady() {
        activity.adjustMsgPosition();
    }
}
