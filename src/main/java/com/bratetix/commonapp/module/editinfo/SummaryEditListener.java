/*
 * Stores the entered text as the summary in the shared saveParams, then saves the user info
 * straight away.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.EditTextDialog;

class SummaryEditListener extends EditTextDialog.EditTextCallback {
    final EditInfoActivity activity;

    SummaryEditListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextInput(String text) {
        activity.saveParams.summary = text;
        activity.saveUserInfo();
    }
}
