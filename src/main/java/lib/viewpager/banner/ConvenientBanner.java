/*
 * Banner widget: a RelativeLayout that stacks an internal ViewPager under a LinearLayout of dot
 * ImageViews. The banner is a listener on its own pager, so each page selection first repaints the
 * dots and then is passed to the single outside listener set with setOnPageChangeListener.
 * startTurning posts turnTask on the view's handler; the task turns one page and reposts itself
 * until stopTurning clears the flag and removes it, or the last page is reached with looping off.
 */
package lib.viewpager.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A ViewPager with a row of page dots that can turn its pages on a timer.
 */
public class ConvenientBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Any value other than BOTTOM maps to CENTER_HORIZONTAL in setPageIndicatorAlign.
     */
    public enum PageIndicatorAlign {
        BOTTOM, CENTER_HORIZONTAL
    }

    /**
     * setPageIndicatorOrientation sets a horizontal row whichever value it receives.
     */
    public enum PageIndicatorOrientation {
        HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Dots in page order: dot i stands for page i.
     */
    private final ArrayList<ImageView> dots = new ArrayList<>();
    /**
     * Two drawable ids: [0] for the other pages, [1] for the current page.
     */
    private int[] dotRes;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean canLoop = true;
    /**
     * Guards turnTask: a run that comes after stopTurning returns without turning or reposting.
     */
    private boolean turning;
    /**
     * Delay in milliseconds before each turn, handed to postDelayed.
     */
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With no adapter or no pages, the chain ends here without reposting.
            if (!turning || adapter == null || adapter.getCount() == 0) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // With 3 pages at index 2, next is 3: looping wraps to 0; otherwise the task returns
            // without reposting, so turning stays true but nothing more is pending until
            // startTurning runs again.
            if (next >= adapter.getCount()) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            // This fires onPageSelected on the banner, which repaints the dots and forwards the
            // event.
            viewPager.setCurrentItem(next);
            // Reposting keeps the chain going, one turn per turningTime.
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // fragment pager adapters add their pages to the pager by its id
        viewPager.setId(View.generateViewId());
        // The banner itself is the pager's listener; the caller's listener only hears events
        // forwarded from it.
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // By default the dot row sits at the bottom, centred horizontally.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Whether turning goes on from the last page to the first.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void startTurning(long time) {
        // Stopping first removes any pending task, so calling startTurning twice never leaves two
        // chains running at double speed.
        stopTurning();
        turning = true;
        turningTime = time;
        // The first turn comes after one full delay, not at once.
        postDelayed(turnTask, time);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public void setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows count dots: res[0] for the other pages, res[1] for the current one.
     */
    public void setPageIndicator(int[] res, int count) {
        dotRes = res;
        indicatorLayout.removeAllViews();
        dots.clear();
        // 3dp in pixels: at density 2.0 each dot gets a 6 px margin on every side.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            indicatorLayout.addView(dot, params);
            dots.add(dot);
        }
        // Paints the dots for the page already showing instead of waiting for the next selection.
        updateDots(viewPager.getCurrentItem());
    }

    public void setPageIndicatorAlign(PageIndicatorAlign... aligns) {
        // Edits the row's existing params. Both default rules are removed first, so only the given
        // aligns apply; passing none leaves the row at the top left.
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.removeRule(ALIGN_PARENT_BOTTOM);
        params.removeRule(CENTER_HORIZONTAL);
        for (PageIndicatorAlign align : aligns) {
            params.addRule(align == PageIndicatorAlign.BOTTOM ? ALIGN_PARENT_BOTTOM : CENTER_HORIZONTAL);
        }
        // Setting the params again makes the layout change take effect.
        indicatorLayout.setLayoutParams(params);
    }

    public void setPageIndicatorOrientation(PageIndicatorOrientation orientation) {
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setIndicatorBackground(int resId) {
        indicatorLayout.setBackgroundResource(resId);
    }

    private void updateDots(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // With no dots the loop does not run and dotRes is never read; a position beyond the
            // dot count highlights none.
            dots.get(i).setImageResource(i == position ? dotRes[1] : dotRes[0]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Dots are repainted before the outside listener is called.
        updateDots(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
