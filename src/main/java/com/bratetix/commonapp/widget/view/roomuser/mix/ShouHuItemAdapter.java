/*
 * Relays each load-more signal to MixUserListView.loadMoreShouHu and holds nothing besides that
 * view.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class ShouHuItemAdapter extends LoadMoreListener {
    private final MixUserListView view;

    ShouHuItemAdapter(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        view.loadMoreShouHu();
    }
}
