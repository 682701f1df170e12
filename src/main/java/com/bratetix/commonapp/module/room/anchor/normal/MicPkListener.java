/*
 * Routes seat actions and mic state from the DianPing PK widget into FullScreenPushActivity, using
 * the same closing and exitHandled checks as the meeting listener's user clicks.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.dianpingpk.DianPingListener;
import com.bratetix.live.entity.MicStatusInfo;

class MicPkListener extends DianPingListener {

    final FullScreenPushActivity activity;

    MicPkListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatUserAction(String micnumber, String cmd, int errid, MicStatusInfo.User user) {
        super.onSeatUserAction(micnumber, cmd, errid, user);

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
    public void onMicState(boolean showPkBack, boolean pkWin) {
        super.onMicState(showPkBack, pkWin);
        // Unlike the meeting listener, a hidden back state clears the win flag: onMicState(false,
        // true) stores false, so an earlier win is not carried over.
        if (showPkBack) {
            this.activity.bottomIconView.setPkWin(pkWin);
        } else {
            this.activity.bottomIconView.setPkWin(false);
        }
    }

    @Override
    public void onReady() {
        this.activity.resizeMsgMaxHeight();
    }


}
