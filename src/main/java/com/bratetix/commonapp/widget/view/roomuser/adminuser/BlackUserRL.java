/*
 * Keeps the blacklisted user ids of the current room without duplicates, in the order added.
 * addUser only records an id, and refresh rebuilds the rows from the ids and shows the panel. Each
 * row is tagged with its id, which onClick hands to the listener, and a back press hides an open
 * panel first.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间黑名单面板：refresh 列出房间的黑名单用户，点一项交给 listener；返回键先收起面板
 */
public class BlackUserRL extends RelativeLayout implements View.OnClickListener {

    private final LinearLayout listLayout;
    private final List<String> userids = new ArrayList<>();
    private Listener listener;
    private java.util.Map<String, String> names = new java.util.HashMap<>();
    private Activity activity;
    private String roomNumber;

    public BlackUserRL(Context context) {
        this(context, null);
    }

    public BlackUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        addView(listLayout);
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the list when the room changes; the first room number keeps the users the room already confirmed.
     */
    public void setRoomNumber(String roomNumber) {
        // Trace: null then "101" keeps the ids, and "101" then "102" clears them. "102" then null
        // keeps the ids but makes the next room count as the first again.
        if (roomNumber != null && this.roomNumber != null && !roomNumber.equals(this.roomNumber)) {
            userids.clear();
        }
        this.roomNumber = roomNumber;
    }

    /**
     * 用户 id 对应的昵称：列表里显示昵称，没有时显示 id
     */
    public void setNames(java.util.Map<String, String> names) {
        this.names = names;
    }

    public void addUser(String userid) {
        // A second add of the same id is ignored.
        if (!userids.contains(userid)) {
            userids.add(userid);
        }
    }

    /**
     * 按当前名单重建列表并显示
     */
    public void refresh() {
        listLayout.removeAllViews();
        for (String userid : userids) {
            // The activity, when set, is the rows' context; otherwise the panel's own context is
            // used.
            TextView item = new TextView(activity != null ? activity : getContext());
            item.setText(names.getOrDefault(userid, userid));
            item.setTag(userid);
            item.setOnClickListener(this);
            listLayout.addView(item);
        }
        // The panel shows even when no ids are recorded.
        setVisibility(VISIBLE);
    }

    public boolean handleBackPress() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return false;
        }
        return true;
    }

    public void release() {
        listener = null;
        // The ids and rows stay; only the listener and the activity context are dropped.
        activity = null;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBlackUser((String) v.getTag());
        }
    }

    public static class Listener {
        public void onBlackUser(String userid) {
        }
    }
}
