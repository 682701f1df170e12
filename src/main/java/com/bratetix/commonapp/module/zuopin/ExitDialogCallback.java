/*
 * Handles the exit prompt: cancelling closes the activity, confirming sends the user to identity
 * verification, each after the dialog's own handling.
 */
package com.bratetix.commonapp.module.zuopin;

import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

class ExitDialogCallback extends SubmitTipDialog.SubmitTipCallback {

    final PublishZuoPinActivity activity;

    ExitDialogCallback(PublishZuoPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.openIdentityVerify();
    }
}
