package com.bratetix.commonapp.module.room.extra.audio.value;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The value (tickets, mic value) text shown on a user item.
 */
public class MicValueTextView extends AppCompatTextView {
    public MicValueTextView(Context context) {
        super(context);
    }

    public MicValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
