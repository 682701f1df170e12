/*
 * Each handler runs the base handler first, then acts on the activity's shared views and dialogs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

/**
 * The viewer's more menu: the gift-effect switch and sending a red packet.
 */
class MoreFunctionListener extends MoreFunctionDialog.MoreFunctionMenuListener {
    private final FullScreenPullActivity activity;

    MoreFunctionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSwitchClick() {
        super.onEffectSwitchClick();
        // The flag is flipped before it is read again, so the toast and the dialog both show the
        // new state.
        activity.luxGiftView.setEffectEnabled(!activity.luxGiftView.isEffectEnabled());
        if (activity.luxGiftView.isEffectEnabled()) {
            // Enabled now shows ROOM_tip_13; disabled shows ROOM_tip_14.
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        // Keeps the dialog's switch in step with the view: true before the tap becomes false in
        // both.
        activity.moreFunctionDialog.updateEffectState(activity.luxGiftView.isEffectEnabled());
    }

    @Override
    public void onRedPackClick() {
        super.onRedPackClick();
        activity.openRedPack();
    }
}
