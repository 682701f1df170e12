/*
 * Routes the user list's pull gestures to XuanJueUserListView: a footer pull loads the next page,
 * a header pull reloads from page 0.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import lib.pulllayout.PullLayout;

class UserListPullListener extends PullLayout.PullListener {

    final XuanJueUserListView view;

    UserListPullListener(XuanJueUserListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore(PullLayout pullToRefresh) {
        view.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullToRefresh) {
        view.refreshUsers();
    }
}
