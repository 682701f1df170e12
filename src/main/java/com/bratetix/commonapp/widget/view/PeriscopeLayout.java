/*
 * A FrameLayout whose constructors only pass their arguments to the platform, plus an addHeart
 * method that does nothing.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PeriscopeLayout extends FrameLayout {
    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
    }

}
