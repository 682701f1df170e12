/*
 * Scroll listener bound to a RenMaiTypeAFragment. Both callbacks only forward to the
 * RecyclerView.OnScrollListener base methods, so attaching it leaves scrolling unchanged.
 */
package com.bratetix.commonapp.module.renmai;

import androidx.recyclerview.widget.RecyclerView;

class RenMaiListScrollListener extends RecyclerView.OnScrollListener {
    final RenMaiTypeAFragment listFragment;

    RenMaiListScrollListener(RenMaiTypeAFragment listFragment) {
        this.listFragment = listFragment;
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
