/*
 * Blacklists the given user when the report dialog is confirmed. The UserActionHelper lives on the
 * settings activity; it is built with the application context on the first confirm and reused
 * afterwards.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.module.user.UserActionHelper;

class ReportConfirmListener extends ConfirmDialog.DialogButtonListener {
    final String userId;
    final ChatSettingActivity activity;

    ReportConfirmListener(ChatSettingActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (activity.userReporter == null) {
            activity.userReporter = new UserActionHelper(activity.getApplication());
        }
        activity.userReporter.blacklistUser(activity, userId);
    }
}
