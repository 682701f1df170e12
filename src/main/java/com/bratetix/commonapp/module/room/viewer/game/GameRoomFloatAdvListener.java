/*
 * Turns taps on the floating advert strip into activity actions: recharge opens the recharge
 * dialog, first-charge opens the first-charge dialog and wan opens the wan list, each after the
 * base listener's handler runs.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class GameRoomFloatAdvListener extends FloatAdvFL.FloatAdvListener {
    final GameRoomActivity activity;

    GameRoomFloatAdvListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    @Override
    public void onRechargeClick() {
        super.onRechargeClick();
        activity.showRechargeDialog();
    }

    @Override
    public void onFirstChargeClick() {
        super.onFirstChargeClick();
        activity.showFirstChargeDialog();
    }

    @Override
    public void onWanClick() {
        super.onWanClick();
        activity.showWanList();
    }
}
