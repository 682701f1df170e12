/*
 * Re-checks whether the list sits at its bottom each time a scroll comes to rest.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用户往上翻时不再自动滚到底部，回到底部后恢复
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final RoomMsgRL rl;

    ScrollListener(RoomMsgRL rl) {
        this.rl = rl;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // canScrollVertically(1) is false when nothing lies below, so settling on the last row
            // turns auto-scroll back on.
            rl.autoScrollBottom = !recyclerView.canScrollVertically(1);
        }
    }
}
