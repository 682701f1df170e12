/*
 * A RelativeLayout whose two constructors only pass their arguments on; the one-argument form
 * delegates with null attributes.
 */
package com.bratetix.commonapp.widget.view.lianmai;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LianMaiIconView extends RelativeLayout {
    public LianMaiIconView(Context context) {
        this(context, null);
    }

    public LianMaiIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
