package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gender-and-age mark of the user rows, the same view as the live lists'.
 */
public class GenderAgeView extends com.bratetix.commonapp.widget.view.live.GenderAgeView {

    public GenderAgeView(Context context) {
        super(context);
    }

    public GenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
