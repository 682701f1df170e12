/*
 * Routes the adapter's load-more callback to XuanJueUserListView.loadMore, which requests the next
 * page of users.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserLoadMoreListener extends LoadMoreListener {

    final XuanJueUserListView view;

    UserLoadMoreListener(XuanJueUserListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        view.loadMore();
    }
}
