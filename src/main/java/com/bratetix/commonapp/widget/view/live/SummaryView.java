/*
 * Shows the summary string exactly as passed: setSummary hands it straight to setText, with no
 * trimming, fallback text or formatting, so null or empty input simply shows nothing.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * A user's summary line.
 */
public class SummaryView extends AppCompatTextView {

    public SummaryView(Context context) {
        super(context);
    }

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSummary(String summary) {
        setText(summary);
    }
}
