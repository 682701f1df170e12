/*
 * setIcons rebuilds the row on each call in two passes: the first counts the non-empty image
 * strings, and the second adds one square ImageView for each of them, loading its URL through
 * ImageLoader.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

/**
 * Up to four pictures side by side, sharing the given width; empty ones are left out.
 */
public class CoverIconsView extends LinearLayout {

    public CoverIconsView(Context context) {
        super(context);
    }

    public CoverIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcons(int width, String... images) {
        removeAllViews();
        int count = 0;
        for (String image : images) {
            if (!StringUtil.isEmptyOrNull(image)) {
                count++;
            }
        }
        // Splits the width evenly: 300 px over three pictures gives 100 px squares.
        // Math.max(count, 1) prevents a division by zero when every string is empty, and in that
        // case no view is added.
        int size = width / Math.max(count, 1);
        for (String image : images) {
            if (StringUtil.isEmptyOrNull(image)) {
                continue;
            }
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view, new LayoutParams(size, size));
            ImageLoader.loadImage(getContext(), view, ApiConfig.getImageUrl(image));
        }
    }
}
