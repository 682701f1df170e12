/*
 * Closes the MergeAuthActivity when the submit-tip dialog is confirmed, after the base callback's
 * onConfirm has run.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

 class MergeAuthDialogListener extends SubmitTipDialog.SubmitTipCallback {
     final MergeAuthActivity activity;

    MergeAuthDialogListener(MergeAuthActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.finish();
     }
 }
