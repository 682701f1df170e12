/*
 * Relays each load-more signal to MixUserListView.loadMoreUsers and holds nothing besides that
 * view.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserItemAdapter extends LoadMoreListener {
    private final MixUserListView view;

    UserItemAdapter(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        view.loadMoreUsers();
    }
}
