/*
 * Shows one TextView per user id in a vertical list inside this panel, which stays hidden until
 * setShowing(true). Labels come from names only while setUsers builds rows, so setNames must come
 * first. Each row is tagged with its id, and onClick hands that id to the listener.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 房间管理员列表面板：列出管理员，点一项交给 listener；返回键先收起面板
 */
public class AdminUserRL extends RelativeLayout implements View.OnClickListener {

    private final LinearLayout listLayout;
    private AdminListener listener;
    private java.util.Map<String, String> names = new java.util.HashMap<>();

    public AdminUserRL(Context context) {
        this(context, null);
    }

    public AdminUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        addView(listLayout);
        setVisibility(GONE);
    }

    public void setListener(AdminListener listener) {
        this.listener = listener;
    }

    /**
     * 用户 id 对应的昵称：列表里显示昵称，没有时显示 id
     */
    public void setNames(java.util.Map<String, String> names) {
        this.names = names;
    }

    public void setUsers(List<String> userids) {
        // Old rows are removed first; a repeated id gives a repeated row.
        listLayout.removeAllViews();
        for (String userid : userids) {
            TextView item = new TextView(getContext());
            // With names mapping "7" to "nick7", id 7 shows nick7 and id 8 shows 8.
            // Map.getOrDefault needs Android API level 24 or later.
            item.setText(names.getOrDefault(userid, userid));
            item.setTag(userid);
            item.setOnClickListener(this);
            listLayout.addView(item);
        }
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? VISIBLE : GONE);
    }

    /**
     * 面板开着时收起它并返回 false（返回键已用掉）
     */
    public boolean handleBackPress() {
        if (getVisibility() == VISIBLE) {
            setShowing(false);
            return false;
        }
        // A hidden panel leaves the back press to the caller.
        return true;
    }

    public void release() {
        // Later clicks do nothing; visibility is left as it was.
        listener = null;
        listLayout.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAdminUser((String) v.getTag());
        }
    }

    public static class AdminListener {
        public void onAdminUser(String userid) {
        }
    }
}
