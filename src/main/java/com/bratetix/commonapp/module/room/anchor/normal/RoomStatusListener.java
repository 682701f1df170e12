/*
 * Callback for room status buttons. It routes PK, rank, web-rank and reset clicks to the matching
 * activity methods; the two PK-opening actions are skipped while the activity is blocked.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.pkfriend.RoomCbHelper;

class RoomStatusListener extends RoomCbHelper.RoomStatusCallback {
    final FullScreenPushActivity activity;

    RoomStatusListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPkDialogClick() {
        super.onPkDialogClick();
        activity.showPkDialog2();
    }

    @Override
    public void onRankClick() {
        super.onRankClick();
        activity.showRoomRankDialog();
    }

    @Override
    public void onWebRankClick() {
        super.onWebRankClick();
        activity.showWebDialog();
    }

    @Override
    public void onSecondaryPkClick() {
        super.onSecondaryPkClick();
        if (activity.isActivityBlocked()) {
            return;
        }
        // "-/-" is passed in both number and uid slots. The final true chooses the secondary
        // variant, where the normal PK click passes false.
        activity.showPkDialog("-/-", "-/-", true);
    }

    @Override
    public void onResetClick() {
        super.onResetClick();
        activity.resetPlayerState();
    }

    @Override
    public void onPkClick() {
        super.onPkClick();
        if (activity.isActivityBlocked()) {
            return;
        }
        activity.showPkDialog("-/-", "-/-", false);
    }
}
