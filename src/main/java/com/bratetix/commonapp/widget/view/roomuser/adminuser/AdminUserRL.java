package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdminUserRL extends RelativeLayout {
    public AdminUserRL(Context context) {
        this(context, null);
    }

    public AdminUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleBackPress() {
        return false;
    }

    public void setShowing(boolean p0) {
    }

    public void release() {
    }

    public void setListener(AdminUserRL.AdminListener p0) {
    }

    public static class AdminListener {
    }
}
