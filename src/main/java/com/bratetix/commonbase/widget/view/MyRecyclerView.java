/*
 * A RecyclerView with shortcuts for refreshing and scrolling. refresh does nothing without an
 * adapter, and scrollToBottom does nothing without an adapter or with an empty one.
 * smoothScrollToPosition builds a LinearSmoothScroller that stops with the target at the start
 * edge and moves at a speed the caller gives. The offset scroll and the visible-position queries
 * cast the layout manager, so they depend on one being set.
 */
package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Redraws every row from the adapter's current data.
     */
    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void scrollToBottom() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            // The last row is count - 1, so with 10 rows this scrolls to position 9.
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Needs a LinearLayoutManager (or GridLayoutManager).
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }

    /**
     * Scrolls smoothly until the item at position is the first one shown, at the given speed in
     * milliseconds per inch.
     */
    public void smoothScrollToPosition(int position, final float millisPerInch) {
        if (getLayoutManager() == null) {
            // Without a layout manager there is nothing to run the scroller, so the call is
            // dropped.
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                // SNAP_TO_START lines the target's left edge up with the list's start when
                // scrolling sideways.
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Likewise, when scrolling vertically the target's top edge ends at the top of the
                // list.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Speed is expressed as time per pixel. At 480 dpi, 100 ms per inch gives about
                // 0.21 ms per pixel, so a given setting moves at the same physical speed on any
                // screen density.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    public int getFirstCompleteVisiblePosition() {
        // LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when no item is fully visible.
        return ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    public int getLastCompleteVisiblePosition() {
        return ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
    }
}
