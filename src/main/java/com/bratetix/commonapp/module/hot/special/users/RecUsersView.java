/*
 * Shows up to four recommended lives as square cover images in a row, and a tap on a cover opens
 * its live. The first loadData call creates the loader and subscribes to the event bus, and every
 * call requests the list. onListResult receives the reply on the main thread, keeps only replies
 * tagged with this view's hashCode, and rebuilds the row. release unsubscribes and drops the
 * loader, so the next loadData sets both up again.
 */
package com.bratetix.commonapp.module.hot.special.users;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.ImageLoader;

import com.bratetix.commonapp.module.hot.recommendview.GuiZuRecListData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row of the recommended noble users' lives. A tap opens the live.
 */
public class RecUsersView extends LinearLayout {
    private Activity activity;
    private LiveListLoader loader;

    public RecUsersView(Context context) {
        super(context);
    }

    public RecUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * setActivity must run first, because the loader is built from the activity's application. The
     * request tag set here is the value onListResult matches.
     */
    public void loadData() {
        if (loader == null) {
            loader = new LiveListLoader(activity.getApplication());
            loader.setRequestTag(hashCode());
            EventBus.getDefault().register(this);
        }
        loader.loadGuiZuRecList(0, 4);
    }

    public void release() {
        if (loader != null) {
            EventBus.getDefault().unregister(this);
            loader = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(GuiZuRecListData status) {
        if (status.hashCode != hashCode()) {
            return;
        }
        removeAllViews();
        if (status.livelist == null) {
            return;
        }
        // Each cover is a quarter of the row width, so a 1080 px row gives 270 px squares. Before
        // layout the width is 0, so the screen width is used instead.
        int size = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) / 4;
        for (int i = 0; i < status.livelist.size() && i < 4; i++) {
            final LiveItem item = status.livelist.get(i);
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(cover, new LayoutParams(size, size));
            ImageLoader.loadImage(getContext(), cover, ApiConfig.getImageUrl(item.cover));
            cover.setOnClickListener(v -> LiveListLoader.openLiveItem(activity, item));
        }
    }
}
