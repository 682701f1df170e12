/*
 * An AppCompatTextView whose setYingXiang sets the text and the visibility together, so one call
 * both fills the view and shows or hides it.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * A user's impression tags (yinxiang); hidden when there are none.
 */
public class BiaoQianView extends AppCompatTextView {

    public BiaoQianView(Context context) {
        super(context);
    }

    public BiaoQianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYingXiang(String yinxiang) {
        setText(yinxiang);
        // GONE rather than INVISIBLE, so a user without tags leaves no blank gap.
        setVisibility(StringUtil.isEmptyOrNull(yinxiang) ? GONE : VISIBLE);
    }
}
