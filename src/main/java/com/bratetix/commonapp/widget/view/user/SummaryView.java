/*
 * A text view that shows a summary string and hides itself when the string is null or empty.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's one-line summary; hidden when there is none.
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
        // The text is set before the visibility check, so a hidden view still holds an empty or
        // null text.
        setVisibility(summary == null || summary.isEmpty() ? GONE : VISIBLE);
    }
}
