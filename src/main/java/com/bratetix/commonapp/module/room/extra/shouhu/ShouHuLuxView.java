/*
 * FrameLayout that accepts a KaiShouHuInfo through setShouHuInfo and has a release method; both
 * bodies are empty, so nothing is stored or drawn.
 */
package com.bratetix.commonapp.module.room.extra.shouhu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.live.entity.KaiShouHuInfo;

public class ShouHuLuxView extends FrameLayout {
    public ShouHuLuxView(Context context) {
        this(context, null);
    }

    public ShouHuLuxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void setShouHuInfo(KaiShouHuInfo p0) {
    }

}
