package com.bratetix.commonapp.widget.view.showinggift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.live.entity.SGGInfo;

public class ShowingGiftRL extends RelativeLayout {
    public ShowingGiftRL(Context context) {
        this(context, null);
    }

    public ShowingGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void init() {
    }

    public void setGiftHeight(int p0) {
    }

    public void showGift(SGGInfo p0) {
    }

}
