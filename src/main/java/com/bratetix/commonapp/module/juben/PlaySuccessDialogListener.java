/*
 * Handles the VIP tip dialog's confirm action: after the base callback's own handling runs, it
 * sends the upload-success activity back through goBack.
 */
package com.bratetix.commonapp.module.juben;

import com.bratetix.commonapp.widget.dialog.VipTipDialog;

class PlaySuccessDialogListener extends VipTipDialog.VipTipCallback {
    final UploadPlaySuccessActivity activity;

    PlaySuccessDialogListener(UploadPlaySuccessActivity uploadPlaySuccessActivity) {
        activity = uploadPlaySuccessActivity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.goBack();
    }
}
