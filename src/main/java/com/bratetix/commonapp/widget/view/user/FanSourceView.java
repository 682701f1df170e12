package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * A fan row's line: the user's summary and where the follow came from; hidden when both are empty.
 */
public class FanSourceView extends AppCompatTextView {

    public FanSourceView(Context context) {
        super(context);
    }

    public FanSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSummaryAndSource(String summary, String source) {
        StringBuilder text = new StringBuilder();
        if (!StringUtil.isEmptyOrNull(summary)) {
            text.append(summary);
        }
        if (!StringUtil.isEmptyOrNull(source)) {
            text.append(text.length() > 0 ? "  " : "").append(source);
        }
        setText(text);
        setVisibility(text.length() == 0 ? GONE : VISIBLE);
    }
}
