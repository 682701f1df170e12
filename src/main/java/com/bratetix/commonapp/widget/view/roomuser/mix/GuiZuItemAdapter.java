/*
 * Relays each load-more signal to MixUserListView.loadMoreGuiZu and holds nothing besides that
 * view.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class GuiZuItemAdapter extends LoadMoreListener {
    private final MixUserListView view;

    GuiZuItemAdapter(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        view.loadMoreGuiZu();
    }
}
