/*
 * Rebuilds a horizontal row of gift icons on each showGifts call. The row holds as many icons as
 * the given width fits. Images load through the activity passed to setActivity, so that call
 * should come before showGifts.
 */
package com.bratetix.commonapp.module.user.gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * One row of the gifts a user has received, as many icons as fit in the given width.
 */
public class InfoGiftListView extends LinearLayout {
    private Activity activity;

    public InfoGiftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showGifts(ArrayList<Gift> gifts, int width) {
        // Old icons are dropped first, so each call replaces the row. A null list leaves the row
        // empty.
        removeAllViews();
        if (gifts == null) {
            return;
        }
        int size = DisplayUtil.dip2px(48, getContext());
        // Icons are 48 dp square. With a positive width, only whole icons are shown: for example,
        // width 500 px with 144 px icons gives 500 / 144 = 3. A width of 0 or less shows every
        // gift.
        int count = width > 0 ? Math.min(gifts.size(), width / size) : gifts.size();
        for (int i = 0; i < count; i++) {
            ImageView iconView = new ImageView(getContext());
            addView(iconView, new LayoutParams(size, size));
            // The loading context is the activity from setActivity, not the view's own context.
            ImageLoader.loadImage(activity, iconView, ApiConfig.getImageUrl(gifts.get(i).giftimage));
        }
    }
}
