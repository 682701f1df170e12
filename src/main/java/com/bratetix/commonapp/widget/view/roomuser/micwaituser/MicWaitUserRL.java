/*
 * Rebuilds one nickname row per waiting user on each setUsers or setWaitUsers call, and each row
 * carries its user object for the click. anchor and admin both start false, so clicks reach the
 * listener only after setAnchor(true) or setAdmin(true).
 */
package com.bratetix.commonapp.widget.view.roomuser.micwaituser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.live.entity.MicStatusInfo;
import java.util.ArrayList;

/**
 * 排麦（申请上麦）的用户，一行一个昵称；主播或管理员点一行交给 Listener。
 */
public class MicWaitUserRL extends RelativeLayout implements View.OnClickListener {
    private final LinearLayout rows;
    private boolean anchor;
    private boolean admin;
    private Listener listener;

    public MicWaitUserRL(Context context) {
        this(context, null);
    }

    public MicWaitUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the admin and black-list panels, this one starts visible.
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setUsers(ArrayList<MicStatusInfo.User> p0) {
        rows.removeAllViews();
        // A null list leaves the panel empty.
        if (p0 == null) {
            return;
        }
        for (MicStatusInfo.User user : p0) {
            TextView row = new TextView(getContext());
            row.setText(user.nickname);
            // The whole user object rides in the tag, so onClick gets it back without a lookup.
            row.setTag(user);
            row.setOnClickListener(this);
            rows.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // A click is also ignored while no listener is set.
        if ((anchor || admin) && listener != null) {
            listener.onWaitUserClick((MicStatusInfo.User) v.getTag());
        }
    }

    public void release() {
        // The anchor and admin flags stay set.
        listener = null;
        rows.removeAllViews();
    }

    public void setAnchor(boolean p0) {
        anchor = p0;
    }

    public void setWaitUsers(ArrayList<MicStatusInfo.User> p0) {
        setUsers(p0);
    }

    public void setListener(MicWaitUserRL.Listener p0) {
        listener = p0;
    }

    public static class Listener {
        /**
         * 主播/管理员点了一个排麦的用户
         */
        public void onWaitUserClick(MicStatusInfo.User user) {
        }
    }
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
