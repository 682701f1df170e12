/*
 * An ImageView that switches between neutral, ascending and descending sort icons taken from
 * styled attributes.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

public class SortArrowView extends AppCompatImageView {

    private int normalIconRes;
    private int ascIconRes;
    private int descIconRes;

    public SortArrowView(Context context) {
        super(context);
        initView();
    }

    public SortArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public SortArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SortArrowView, defStyleAttr, defStyleRes);
        // Indices 0, 1 and 2 hold the normal, ascending and descending icons; a missing one yields
        // -1.
        normalIconRes = typedArray.getResourceId(0, -1);
        descIconRes = typedArray.getResourceId(2, -1);
        ascIconRes = typedArray.getResourceId(1, -1);
        typedArray.recycle();
    }

    private void initView() {
    }

    /**
     * The image changes only when a positive resource id was read, so a missing icon keeps the
     * current image. The one-argument constructor leaves all ids 0, so it never changes the image.
     */
    public void showNormalIcon() {
        if (normalIconRes > 0) {
            setImageResource(normalIconRes);
        }

    }

    public void showAscIcon() {
        if (ascIconRes > 0) {
            setImageResource(ascIconRes);
        }
    }

    public void showDescIcon() {
        if (descIconRes > 0) {
            setImageResource(descIconRes);
        }
    }
}
