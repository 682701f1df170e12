package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class BlackUserRL extends RelativeLayout {
    public BlackUserRL(Context context) {
        this(context, null);
    }

    public BlackUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleBackPress() {
        return false;
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void setRoomNumber(String p0) {
    }

    public void refresh() {
    }

    public void release() {
    }

    public void setListener(BlackUserRL.Listener p0) {
    }

    public static class Listener {
    }
}
