/*
 * Forwards every scroll position change to an optional listener after ScrollView has handled it.
 * With no listener set, it behaves as a plain ScrollView.
 */
package lib.pulllayout.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView for a PullLayout that reports its scrolling.
 */
public class PullableScrollView extends ScrollView {

    /**
     * A class with an empty callback, so users override only what they need.
     */
    public static class OnScrollListener {
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
        }
    }

    private OnScrollListener onScrollListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's scroll state is already updated when the listener runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
