package com.bratetix.commonapp.widget.view.dynamic.sixpic;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

/**
 * A picture dynamic's first pictures (up to six) side by side in one row, a third of the screen
 * width high (as the nine-picture grid's squares), whether or not a picture has loaded yet.
 */
public class DynamicSixPicView extends LinearLayout {
    private Activity activity;

    public DynamicSixPicView(Context context) {
        this(context, null);
    }

    public DynamicSixPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setImags(DynamicItem item) {
        removeAllViews();
        ArrayList<String> imgs = item.imgs_thumb != null ? item.imgs_thumb : item.imgs;
        if (imgs == null) {
            return;
        }
        for (int i = 0; i < imgs.size() && i < 6; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(0, getResources().getDisplayMetrics().widthPixels / 3, 1));
            ImageLoader.loadImage(activity == null ? getContext() : activity, imageView, ApiConfig.getImageUrl(imgs.get(i)));
        }
    }
}
