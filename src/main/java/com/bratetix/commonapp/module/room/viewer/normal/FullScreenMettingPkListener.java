/*
 * Connects events from the meeting PK widget to the full-screen room: mic visibility updates the
 * bottom icons, seat taps open the mic-user dialog or switch mics, and a reset re-positions the
 * message list.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.mettingpk.MettingListener;
import com.bratetix.live.entity.MicStatusInfo;

class FullScreenMettingPkListener extends MettingListener {
    private final FullScreenPullActivity activity;

    FullScreenMettingPkListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onMicChanged(boolean visible, boolean state) {
        super.onMicChanged(visible, state);
        this.activity.bottomIconView.showMicIcon(visible);
        // The on or off state is applied only while the icon is shown.
        if (visible) {
            this.activity.bottomIconView.setMicOn(state);
        }
    }

    @Override
    public void onItemClickUser(String userId, String mic, int num, MicStatusInfo.User user) {
        super.onItemClickUser(userId, mic, num, user);
        // Ignored in full-screen user mode; otherwise isAnimating chooses between opening the
        // dialog and clearing the touch effect.
        if (activity.fullScreenUserMode) {
            return;
        }
        if (activity.isAnimating) {
            activity.showMicUserDialog(userId, mic, num, user);
        } else {
            activity.clearTouchEffect();
        }
    }

    @Override
    public void onItemClick(String liveID, String userID, int vip) {
        if (this.activity.isAnimating) {
            this.activity.switchMic(liveID, userID, vip);
        } else {
            this.activity.clearTouchEffect();
        }
    }

    @Override
    public void onReset() {
        activity.adjustMsgPosition();
    }
}
