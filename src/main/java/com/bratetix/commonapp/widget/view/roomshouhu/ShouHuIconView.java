/*
 * A FrameLayout with only the standard constructors, the one-argument form passing a null
 * attribute set.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShouHuIconView extends FrameLayout {
    public ShouHuIconView(Context context) {
        this(context, null);
    }

    public ShouHuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
