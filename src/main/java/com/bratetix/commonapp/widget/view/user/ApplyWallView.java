/*
 * Shows a list of picture paths as one horizontal row of equally wide, center-cropped images,
 * rebuilding the row on each setData call.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

/**
 * A user's photo wall: its pictures side by side in one row; hidden when empty.
 */
public class ApplyWallView extends LinearLayout {

    public ApplyWallView(Context context) {
        this(context, null);
    }

    public ApplyWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(ArrayList<String> pics) {
        removeAllViews();
        // Visibility is set before the null check, so after old pictures are cleared, a null list
        // and an empty list both hide the row.
        setVisibility(pics == null || pics.isEmpty() ? GONE : VISIBLE);
        if (pics == null) {
            return;
        }
        for (String pic : pics) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 gives each picture an equal share of the row; with three
            // pictures each gets a third of the width.
            addView(imageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            ImageLoader.loadImage(getContext(), imageView, ApiConfig.getImageUrl(pic));
        }
    }
}
