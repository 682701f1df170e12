package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class FaHongBaoRL extends RelativeLayout {
    public FaHongBaoRL(Context context) {
        this(context, null);
    }

    public FaHongBaoRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleBackPress() {
        return false;
    }

    public void show(FullScreenPullActivity p0, UserCache p1) {
    }

    public void setListener(FaHongBaoRL.RedPacketSendListener p0) {
    }

    public static class RedPacketSendListener {
    }
}
