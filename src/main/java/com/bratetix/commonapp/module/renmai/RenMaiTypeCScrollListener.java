/*
 * Scroll listener added to RenMaiTypeCFragment's list view in initListeners. Both callbacks only
 * pass through to RecyclerView.OnScrollListener's own handling, so scrolling neither requests data
 * nor changes fragment state.
 */
package com.bratetix.commonapp.module.renmai;

import androidx.recyclerview.widget.RecyclerView;

class RenMaiTypeCScrollListener extends RecyclerView.OnScrollListener {
    RenMaiTypeCScrollListener(final RenMaiTypeCFragment fragment) {
        this.fragment = fragment;
    }

    final RenMaiTypeCFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
