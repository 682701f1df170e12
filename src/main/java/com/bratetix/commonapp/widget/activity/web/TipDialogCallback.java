package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

/**
 * Confirming the verify tip opens the identity screen with the remembered upload action.
 */
class TipDialogCallback extends SubmitTipDialog.SubmitTipCallback {
    final WebActivity activity;

    TipDialogCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.openIdentityWithAction();
    }
}
