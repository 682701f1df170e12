/*
 * Handles the more-functions menu: gift opens the gift panel, recharge opens the recharge dialog,
 * and the two shield entries toggle gift or entry effects. For each shield toggle, the flag in
 * shieldConfig is flipped first and then read back. That value picks the toast text and is passed
 * to effectView, so the toast and the view both match the stored flag.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

class GameRoomMoreFunctionListener extends MoreFunctionDialog.MoreFunctionMenuListener {
    private final GameRoomActivity activity;

    GameRoomMoreFunctionListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    /**
     * Switch changes and close taps are left entirely to the base menu listener.
     */
    @Override
    public void onSwitchChanged(boolean z) {
        super.onSwitchChanged(z);
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.showGiftPanel();
    }

    @Override
    public void onShieldGiftClick() {
        super.onShieldGiftClick();
        // Because the flag is flipped before it is read, a newly shielded state shows ROOM_tip_13
        // and an unshielded one shows ROOM_tip_14.
        activity.shieldConfig.setShieldGift(!activity.shieldConfig.isShieldGift());
        if (activity.shieldConfig.isShieldGift()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.effectView.setShieldGift(activity.shieldConfig.isShieldGift());
    }

    @Override
    public void onRechargeClick() {
        super.onRechargeClick();
        activity.showRechargeDialog();
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
    }

    @Override
    public void onShieldEnterClick() {
        super.onShieldEnterClick();
        activity.shieldConfig.setShieldEnter(!activity.shieldConfig.isShieldEnter());
        if (activity.shieldConfig.isShieldEnter()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.effectView.setShieldEnter(activity.shieldConfig.isShieldEnter());
    }
}
