/*
 * Confirm handler for the submit-tip dialog: after the base onConfirm runs, it opens the detail
 * activity's video picker.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

class DetailDialogCallback extends SubmitTipDialog.SubmitTipCallback {
    final XuanJueDetailActivity activity;

    DetailDialogCallback(XuanJueDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.pickVideos();
    }
}
