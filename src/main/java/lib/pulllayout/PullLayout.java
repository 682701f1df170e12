/*
 * A touch state machine moves the layout from idle to pulling to loading. A pull starts once the
 * finger passes the touch slop and the pullable view can scroll no further that way. While
 * pulling, moves set the offset to half the finger's travel, and release chooses refresh,
 * load-more or spring-back. Every offset change goes through setOffset, which moves the content,
 * header and footer together in moveContent and reports the pull. The edge views are attached only
 * by onFinishInflate or setHeader. After loading, finishPull is what returns the layout to idle.
 */
package lib.pulllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps a scrolling view. Pulled down at the top it refreshes, pulled up at the bottom it loads
 * more: once released past delayDist the listener is told, and the layout holds open until
 * finishPull.
 */
public class PullLayout extends FrameLayout {

    /**
     * Told of pulls. A refresh also reaches onPullDown, a load-more onPullUp and the pull distance
     * onPullOffset, so a subclass overrides whichever names it uses.
     */
    public static class PullListener {

        public void onRefresh(PullLayout pullLayout) {
            onPullDown(pullLayout);
        }

        public void onLoadMore(PullLayout pullLayout) {
            onPullUp(pullLayout);
        }

        public void onPullDown(PullLayout pullLayout) {
        }

        public void onPullUp(PullLayout pullLayout) {
        }

        /**
         * The distance the content is pulled down, in pixels (0 when it springs back).
         */
        public void onPull(float offset) {
            onPullOffset(offset);
        }

        public void onPullOffset(float offset) {
        }
    }

    public static class OnPullListener extends PullListener {
    }

    public static class SimplePullListener extends PullListener {
    }

    /**
     * Supplies the view shown above the content while it is pulled down.
     */
    public interface Header {
        View createView(ViewGroup parent);
    }

    /**
     * IDLE means no pull. PULLING means the finger is down and moving the content. LOADING means
     * it was released past delayDist and is held open until finishPull.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_LOADING = 2;

    private PullListener pullListener;
    private View pullableView;
    private View headerView;
    private View footerView;
    private boolean canPullHead = true;
    private boolean canPullFoot = true;
    private boolean needHeader = true;
    private boolean needFooter = true;
    private float delayDist;
    private final int touchSlop;
    /**
     * The Y position that the current gesture's distance is measured from. It is reset when a pull
     * starts, so the offset begins at zero instead of jumping by the slop.
     */
    private float downY;
    /**
     * The content's current translation: positive when pulled down (header side), negative when
     * pulled up.
     */
    private float offset;
    /**
     * The direction is fixed when a pull starts; a move the other way pins the offset at zero
     * instead of reversing it.
     */
    private boolean pullingDown;
    private int state = STATE_IDLE;
    /**
     * The current spring animation. It is cancelled before a new one starts, so two animations
     * never fight over the offset.
     */
    private ValueAnimator animator;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default is 80 dp. At density 3 that is 240 px of offset, or 480 px of finger travel,
        // because moves are halved.
        delayDist = 80 * context.getResources().getDisplayMetrics().density;
        // The default edge views are spinners; they are not attached until addEdgeViews runs.
        headerView = new ProgressBar(context);
        footerView = new ProgressBar(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The edge views are added after the inflated children, so they draw above the content.
        addEdgeViews();
    }

    private void addEdgeViews() {
        addView(headerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Places the newly added edge views for the current offset, hidden unless a pull is
        // already under way.
        moveContent(offset);
    }

    public void setPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    /**
     * The view whose scroll position decides when a pull may start; the first child by default.
     */
    public void setPullableView(View view) {
        this.pullableView = view;
    }

    public void setHeader(Header header) {
        // Both edge views are removed because addEdgeViews re-adds both; the footer stays the same
        // instance.
        removeView(headerView);
        removeView(footerView);
        headerView = header.createView(this);
        addEdgeViews();
    }

    public void setCanPullHead(boolean canPullHead) {
        this.canPullHead = canPullHead;
    }

    public void setCanPullFoot(boolean canPullFoot) {
        this.canPullFoot = canPullFoot;
    }

    public void setNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
        // Reapplied at once, so visibility follows the flag without waiting for the next move.
        moveContent(offset);
    }

    public void setNeedFooter(boolean needFooter) {
        this.needFooter = needFooter;
        moveContent(offset);
    }

    /**
     * The distance, in pixels, a pull must pass to refresh or load more.
     */
    public void setDelayDist(float delayDist) {
        this.delayDist = delayDist;
    }

    /**
     * Ends a refresh or load-more and springs the content back; with nothing pulled it changes nothing.
     */
    public void finishPull() {
        // State resets before the animation runs, so a new pull may start while the content is
        // still springing back.
        state = STATE_IDLE;
        if (offset != 0) {
            animateTo(0);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the edge views wherever they sit among the children.
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        // With no content child, canStartPull treats the null target as being at its edge. Pulls
        // still run, but only the edge views move.
        return null;
    }

    private View getPullable() {
        return pullableView != null ? pullableView : getContent();
    }

    private boolean canStartPull(float dy) {
        View target = getPullable();
        if (dy > 0) {
            // A positive dy is a downward pull, allowed only at the top. canScrollVertically(-1)
            // being false means the view cannot scroll further up.
            return canPullHead && (target == null || !target.canScrollVertically(-1));
        }
        // Otherwise it is an upward pull, allowed only when the view cannot scroll further down.
        return canPullFoot && (target == null || !target.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Pulls start only from idle, so while loading the children keep their touches.
                if (state == STATE_IDLE && Math.abs(dy) > touchSlop && canStartPull(dy)) {
                    state = STATE_PULLING;
                    pullingDown = dy > 0;
                    // Returning true takes the gesture from the child. The rest arrives through
                    // onTouchEvent and is measured from this point.
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // taken so that the moves still arrive when no child takes the touch
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (state == STATE_IDLE) {
                    if (Math.abs(dy) > touchSlop && canStartPull(dy)) {
                        state = STATE_PULLING;
                        pullingDown = dy > 0;
                        downY = event.getY();
                    }
                    // The move is consumed even when no pull starts; the slop check repeats on
                    // every move until a pull does start.
                    return true;
                }
                if (state != STATE_PULLING) {
                    // While loading, moves are swallowed and the held offset stays where it is.
                    return true;
                }
                // Halved for resistance, so 100 px of finger travel moves the content 50 px.
                dy /= 2;
                // a pull keeps the direction it started in
                if ((pullingDown && dy >= 0 && canPullHead) || (!pullingDown && dy <= 0 && canPullFoot)) {
                    setOffset(dy);
                } else {
                    // Moving back past the start point, or having the direction disabled mid-pull,
                    // pins the content at zero.
                    setOffset(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // With delayDist 240: offset 260 refreshes and settles at 240; offset -300 loads more and
        // settles at -240; offset 100 springs back to 0.
        if (offset >= delayDist) {
            state = STATE_LOADING;
            // The animation starts before the listener is told, so a finishPull called from within
            // onRefresh cancels it and springs back.
            animateTo(delayDist);
            if (pullListener != null) {
                pullListener.onRefresh(this);
            }
        } else if (-offset >= delayDist) {
            state = STATE_LOADING;
            animateTo(-delayDist);
            if (pullListener != null) {
                pullListener.onLoadMore(this);
            }
        } else {
            state = STATE_IDLE;
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so an interrupted spring carries on from where it
        // stopped.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        moveContent(value);
        // Upward pulls are not reported; onPull receives only downward distances and 0.
        if (pullListener != null && value >= 0) {
            pullListener.onPull(value);
        }
    }

    private void moveContent(float value) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        headerView.setVisibility(needHeader && value > 0 ? VISIBLE : INVISIBLE);
        // The header sits just above the content's top edge. For example, offset 120 with a 100 px
        // header places it 20 px below its top gravity.
        headerView.setTranslationY(value - headerView.getHeight());
        footerView.setVisibility(needFooter && value < 0 ? VISIBLE : INVISIBLE);
        // The footer mirrors the header below the content's bottom edge. Before layout, the height
        // is 0.
        footerView.setTranslationY(value + footerView.getHeight());
    }
}
