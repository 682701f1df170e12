/*
 * Scroll listener that RenMaiFollowFragment attaches to its recycler view. Both callbacks only
 * forward to the RecyclerView.OnScrollListener base methods, so attaching it leaves scrolling
 * unchanged.
 */
package com.bratetix.commonapp.module.renmai;

import androidx.recyclerview.widget.RecyclerView;

class RenMaiFollowScrollListener extends RecyclerView.OnScrollListener {
    final RenMaiFollowFragment fragment;

    RenMaiFollowScrollListener(RenMaiFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
