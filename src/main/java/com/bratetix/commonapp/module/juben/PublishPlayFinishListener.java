/*
 * Handles the submit tip dialog's buttons: cancelling closes the publish screen and confirming
 * opens the identity page. Each button first runs the base callback's own handling.
 */
package com.bratetix.commonapp.module.juben;

import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

class PublishPlayFinishListener extends SubmitTipDialog.SubmitTipCallback {
    final PublishPlayActivity activity;

    PublishPlayFinishListener(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.openIdentityPage();
    }
}
