/*
 * A GridLayout fixed at three columns; each showImages call clears it and adds one ImageView per
 * picture, loading that picture's URL through ImageLoader.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

/**
 * A picture dynamic's pictures (up to nine), three to a row, each picWidth square.
 */
public class DynamicNinePicView extends GridLayout {
    private Activity activity;

    public DynamicNinePicView(Context context) {
        this(context, null);
    }

    public DynamicNinePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showImages(int picWidth, DynamicItem item) {
        removeAllViews();
        // Thumbnails win when present; the grid stays empty only when both lists are null.
        ArrayList<String> imgs = item.imgs_thumb != null ? item.imgs_thumb : item.imgs;
        if (imgs == null) {
            return;
        }
        // Caps at nine: a list of 11 fills three rows of three and drops the last two, while 4
        // pictures give one full row plus one cell.
        for (int i = 0; i < imgs.size() && i < 9; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(new android.view.ViewGroup.LayoutParams(picWidth, picWidth)));
            // Loads through the activity when one was set, and otherwise through the view's own
            // context.
            ImageLoader.loadImage(activity == null ? getContext() : activity, imageView, ApiConfig.getImageUrl(imgs.get(i)));
        }
    }
}
