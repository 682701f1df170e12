/*
 * Stores the text entered in the dialog as the nickname in the shared saveParams, then saves the
 * user info immediately.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.EditTextDialog;

class NickEditListener extends EditTextDialog.EditTextCallback {
    final EditInfoActivity activity;

    NickEditListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextInput(String text) {
        activity.saveParams.nickname = text;
        activity.saveUserInfo();
    }
}
