/*
 * When the start-error dialog is confirmed, this runs the base confirm handling and then finishes
 * the activity, closing the start screen.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.module.hot.dialog.StartErrorDialog;

class ExitDialogListener extends StartErrorDialog.ConfirmCallback {

    final StartShowActivity activity;

    ExitDialogListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.finish();
    }
}
