/*
 * Base class for a row of live covers that fetches its own list through a LiveListLoader and
 * listens for the result on EventBus. loadData creates the loader on first use, tags its requests
 * with this view's hashCode, registers the view, then asks the subclass to request its list. The
 * subclass's subscriber passes the result to showLives, which ignores results tagged for other
 * views. release unregisters the view, and a later loadData registers it again.
 */
package com.bratetix.commonapp.module.hot.special;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of up to four live covers loaded by LiveListLoader; a tap opens the live. Subclasses pick
 * the list and subscribe to its result event.
 */
public abstract class LiveRowView extends LinearLayout {
    private Activity activity;
    private LiveListLoader loader;

    public LiveRowView(Context context) {
        super(context);
    }

    public LiveRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void loadData() {
        if (loader == null) {
            // Uses activity, so setActivity must be called first.
            loader = new LiveListLoader(activity.getApplication());
            loader.setRequestTag(hashCode());
            EventBus.getDefault().register(this);
        }
        requestList(loader);
    }

    public void release() {
        if (loader != null) {
            EventBus.getDefault().unregister(this);
            loader = null;
        }
    }

    protected abstract void requestList(LiveListLoader loader);

    /**
     * Shows a result meant for this row (requestTag is its hashCode).
     */
    protected void showLives(int requestTag, ArrayList<LiveItem> livelist) {
        // Every row of the same kind receives every posted result, so the tag picks out this
        // view's own reply.
        if (requestTag != hashCode()) {
            return;
        }
        removeAllViews();
        if (livelist == null) {
            return;
        }
        // Before layout, getWidth is 0, so the screen width is used instead: a width of 1080
        // pixels gives 270-pixel square covers.
        int size = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) / 4;
        for (int i = 0; i < livelist.size() && i < 4; i++) {
            final LiveItem item = livelist.get(i);
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(cover, new LayoutParams(size, size));
            ImageLoader.loadImage(getContext(), cover, ApiConfig.getImageUrl(item.cover));
            cover.setOnClickListener(v -> LiveListLoader.openLiveItem(activity, item));
        }
    }
}
