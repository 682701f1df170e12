/*
 * Closes the full-screen room once the user confirms the submit-tip dialog; finish() is called
 * only after the base callback's onConfirm has run.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

class FullScreenCloseDialogListener extends SubmitTipDialog.SubmitTipCallback {
    final FullScreenPullActivity activity;

    FullScreenCloseDialogListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.finish();
    }
}
