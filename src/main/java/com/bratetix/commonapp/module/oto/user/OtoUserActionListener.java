/*
 * Handles the user-action dialog's choices for the profile on screen. Blacklist and report
 * requests for activity.userId go to the activity's UserActionHelper, with the activity as
 * context.
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.user.dialog.UserActionDialog;

class OtoUserActionListener extends UserActionDialog.UserActionCallback {
    final OtoUserInfoActivity activity;

    OtoUserActionListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlacklistClick() {
        activity.userActionHelper.blacklistUser(activity, activity.userId);

    }

    @Override
    public void onReportClick() {
        activity.userActionHelper.reportUserNoReason(activity, activity.userId);
    }
}
