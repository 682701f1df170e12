package com.bratetix.commonapp.module.user.activity;

import lib.pulllayout.PullLayout;

/**
 * Pulling down reloads the user, and with it the tab's gifts and guards.
 */
class UserInfoPullListener extends PullLayout.PullListener {
    final UserInfoActivity activity;

    UserInfoPullListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.loadUserInfo();
        activity.infoFragment.onRefreshPage();
    }
}
