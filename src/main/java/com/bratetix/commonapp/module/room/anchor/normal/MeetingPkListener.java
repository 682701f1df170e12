/*
 * Forwards callbacks from the meeting PK widget to FullScreenPushActivity, reading its closing and
 * exitHandled flags and calling into its views and methods. While exitHandled is false, item
 * clicks only reset touch focus; otherwise they show a mic status notice or a user dialog, and the
 * user variant also returns early while closing is set.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.mettingpk.MettingListener;
import com.bratetix.live.entity.MicStatusInfo;

class MeetingPkListener extends MettingListener {

    final FullScreenPushActivity activity;

    MeetingPkListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String micnumber, String cmd, int errid) {
        // No closing check and no super call here, unlike onItemClickUser.
        if (!this.activity.exitHandled) {
            this.activity.resetTouchFocus();
        } else {
            this.activity.notifyMicStatus(micnumber, cmd, errid);
        }
    }

    @Override
    public void onItemClickUser(String micnumber, String cmd, int errid, MicStatusInfo.User user) {
        super.onItemClickUser(micnumber, cmd, errid, user);
        if (this.activity.closing) {
            return;
        }
        if (!this.activity.exitHandled) {
            this.activity.resetTouchFocus();
        } else {
            this.activity.showMicUserDialog(micnumber, cmd, errid, user);
        }

    }

    @Override
    public void onMicChanged(boolean showPkBack, boolean pkWin) {
        super.onMicChanged(showPkBack, pkWin);
        this.activity.bottomIconView.showPkBack(showPkBack);
        // Back icon visibility follows showPkBack on every call, but pkWin is written only while
        // it is shown, so a hidden icon keeps its last win state.
        if (showPkBack) {
            this.activity.bottomIconView.setPkWin(pkWin);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        this.activity.resizeMsgMaxHeight();
        this.activity.alignControlTop();
    }


}
