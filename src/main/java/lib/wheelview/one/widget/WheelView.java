/*
 * ListView picker that shows wheelSize rows of fixed height. Its adapter pads the items with
 * wheelSize / 2 blank rows on each side. When scrolling goes idle, settle snaps to the nearest row
 * and selects by the top visible position. Because of the padding, that position equals the item
 * index shown in the middle row. The listener hears each new selection once, and every scroll or
 * selection recolours the text rows by whether they cross the vertical midpoint. setWheelAdapter
 * must come before setWheelData.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import lib.wheelview.one.adapter.BaseWheelAdapter;

/**
 * A list that shows wheelSize rows and settles with one item in the middle row: that item is
 * the selection.
 */
public class WheelView<T> extends ListView {

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * The default 3 gives one blank row above and one below the items.
     */
    private int wheelSize = 3;
    private final int rowHeight;
    private BaseWheelAdapter<T> wheelAdapter;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;
    /**
     * Starts at -1, so the first select of any valid item notifies the listener.
     */
    private int selection = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same height WheelItem gives its rows, so the measured height fits wheelSize rows
        // exactly.
        rowHeight = WheelItem.height(context);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Snaps only once a drag or fling has fully stopped.
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll frame, so the highlight follows the rows as they move.
                refreshColors();
            }
        });
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        if (wheelAdapter != null) {
            // Integer division: a wheelSize of 5 gives 2 blank rows on each side.
            wheelAdapter.setPadding(wheelSize / 2, rowHeight);
        }
        // onMeasure's height depends on wheelSize, so a new layout pass is needed.
        requestLayout();
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.wheelAdapter = adapter;
        // Padding is set before the adapter is attached, so the first layout already has the blank
        // rows.
        adapter.setPadding(wheelSize / 2, rowHeight);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        // Goes through the adapter, so setWheelAdapter must have been called first.
        wheelAdapter.setData(data);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        refreshColors();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Scrolls the item at this position into the middle row and selects it.
     */
    @Override
    public void setSelection(int position) {
        // Puts adapter row "position" at the top. With padding p the middle row is then adapter
        // row position + p, which holds item "position"; setSelection(2) therefore centres item 2.
        super.setSelection(position);
        select(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the parent's spec and is fixed to rowHeight * wheelSize, for example
        // 135 * 3 = 405 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    private void settle() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        // Top is 0 or negative: how far the top row is scrolled out of view.
        int top = first.getTop();
        int position = getFirstVisiblePosition();
        // More than half of the top row hidden means the next row is nearer. With rowHeight 135, a
        // top of -70 moves on one row (70 > 67), while -60 stays.
        if (-top > rowHeight / 2) {
            position++;
        }
        // A top of 0 or exactly one row hidden is already aligned, so no scroll is started.
        if (top != 0 && -top != rowHeight) {
            smoothScrollToPositionFromTop(position, 0);
        }
        select(position);
    }

    private void select(int position) {
        // The position is an item index; anything outside the data, such as -1, is ignored.
        if (wheelAdapter == null || position < 0 || position >= wheelAdapter.getDataCount()) {
            return;
        }
        // Re-selecting the same item does not notify again, but the colours still refresh.
        if (position != selection) {
            selection = position;
            if (listener != null) {
                listener.onItemSelected(position, wheelAdapter.getItem(position));
            }
        }
        refreshColors();
    }

    private void refreshColors() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                // A row counts as the middle row when it spans the midpoint: with height 405 the
                // midpoint is 202, and the row from 135 to 270 qualifies. Blank padding rows are
                // plain Views and are skipped.
                boolean inMiddle = child.getTop() <= middle && child.getBottom() > middle;
                ((TextView) child).setTextColor(inMiddle ? style.selectedTextColor : style.textColor);
            }
        }
    }
}
