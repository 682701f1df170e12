package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

/**
 * Confirm handler for the exit dialog. Only act mode 1 announces the exit on the room channels;
 * every mode finishes the activity.
 */
class ExitDialogListener extends SubmitTipDialog.SubmitTipCallback {
    final FullScreenPushActivity activity;

    ExitDialogListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (activity.actMode == 1) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendExitMode();
            }
            if (activity.roomConnection != null) {
                activity.roomConnection.sendExitMode();
            }
        }
        activity.finish();
    }
}
