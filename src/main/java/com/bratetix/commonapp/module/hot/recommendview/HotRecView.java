package com.bratetix.commonapp.module.hot.recommendview;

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

/**
 * The row of recommended lives above the hot list: up to four covers side by side, a tap opens the
 * live. It shows the recommendations apart from the hot list (no merge mode).
 */
public class HotRecView extends LinearLayout {
    private static final int MAX_SIZE = 4;
    private Activity activity;
    private LiveListLoader liveListHelper;
    private int itemSize;

    public HotRecView(Context context) {
        super(context);
    }

    public HotRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
    }

    /**
     * Sizes the row for the given width: one square cover per slot.
     */
    public void setFixedHeight(int width) {
        itemSize = width / MAX_SIZE;
        getLayoutParams().height = itemSize;
    }

    public boolean isMergeMode() {
        return false;
    }

    public int getMaxSize() {
        return MAX_SIZE;
    }

    public void setRecData(ArrayList<LiveItem> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size() && i < MAX_SIZE; i++) {
            final LiveItem item = list.get(i);
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(cover, new LayoutParams(itemSize, itemSize));
            ImageLoader.loadImage(getContext(), cover, ApiConfig.getImageUrl(item.cover));
            cover.setOnClickListener(v -> LiveListLoader.openLiveItem(activity, item));
        }
    }
}
