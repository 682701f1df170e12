/*
 * Sends a pull down to refreshUsers and a pull up to loadMoreUsers, the loader UserItemAdapter
 * also calls.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import lib.pulllayout.PullLayout;

class UserPullListener extends PullLayout.PullListener {
    private final MixUserListView view;

    UserPullListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onPullDown(PullLayout pullLayout) {
        view.refreshUsers();
    }

    @Override
    public void onPullUp(PullLayout pullLayout) {
        view.loadMoreUsers();
    }
}
