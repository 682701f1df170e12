package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The impression tags of the user rows and profile, the same view as the live lists'.
 */
public class BiaoQianView extends com.bratetix.commonapp.widget.view.live.BiaoQianView {

    public BiaoQianView(Context context) {
        super(context);
    }

    public BiaoQianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
