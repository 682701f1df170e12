package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * The "live now" mark on a user's dynamic; shown only while the user is on air.
 */
public class LivingGifView extends AppCompatTextView {

    public LivingGifView(Context context) {
        super(context);
    }

    public LivingGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLiving(boolean living) {
        setText(R.string.dynamic_living);
        setVisibility(living ? VISIBLE : GONE);
    }
}
