package com.bratetix.commonapp.widget.view.roomuser.micwaituser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.live.entity.MicStatusInfo;
import java.util.ArrayList;

public class MicWaitUserRL extends RelativeLayout {
    public MicWaitUserRL(Context context) {
        this(context, null);
    }

    public MicWaitUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsers(ArrayList<MicStatusInfo.User> p0) {
    }

    public void release() {
    }

    public void setAnchor(boolean p0) {
    }

    public void setWaitUsers(ArrayList<MicStatusInfo.User> p0) {
    }

    public void setListener(MicWaitUserRL.Listener p0) {
    }

    public static class Listener {
    }
    public void setAdmin(boolean admin) {
    }
}
