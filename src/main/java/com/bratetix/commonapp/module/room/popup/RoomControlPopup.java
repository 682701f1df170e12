/*
 * Popup for one user, chosen with setUserId, showing that user's nickname from the names map, or
 * the id when none is mapped. Each of the five rows closes the popup and calls one callback
 * method: three pass the stored user id, and the two list rows take no argument.
 */
package com.bratetix.commonapp.module.room.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.base.BasePopupWindow;

/**
 * 语音房里对一个用户的管理：设管理、拉黑、操作，及房间的管理员、黑名单；点一项后收起并告诉监听者
 */
public class RoomControlPopup extends BasePopupWindow implements View.OnClickListener {

    public static class RoomControlCallback {
        public void onUserAction(String userid) {
        }

        public void onBlackUser(String userid) {
        }

        public void onShowBlackList() {
        }

        public void onShowAdminList() {
        }

        public void onAdminUser(String value, boolean isBgvoice) {
        }
    }

    private RoomControlCallback listener;
    private String userid;
    /**
     * Starts empty, so a popup with no setNames call shows raw ids.
     */
    private java.util.Map<String, String> names = new java.util.HashMap<>();
    private TextView userView;

    public RoomControlPopup(Context context) {
        super(context);
    }

    public void setListener(RoomControlCallback listener) {
        this.listener = listener;
    }

    public void setUserId(String userid) {
        this.userid = userid;
        if (userView != null) {
            // Refreshes the label only after onFindView has created it; before that, onFindView
            // reads the stored id itself.
            userView.setText(names.getOrDefault(userid, userid));
        }
    }

    /**
     * 用户 id 对应的昵称：列表里显示昵称，没有时显示 id
     */
    public void setNames(java.util.Map<String, String> names) {
        // Replaces the map without touching the label, so call it before setUserId for the name to
        // show; a null map makes the next lookup throw NullPointerException.
        this.names = names;
    }


    @Override
    protected void onSetContentView() {
        setContentLayout(R.layout.popup_room_control);
    }

    @Override
    protected void onFindView(View view) {
        userView = (TextView) view.findViewById(R.id.tv_control_user);
        userView.setText(names.getOrDefault(userid, userid));
        view.findViewById(R.id.tv_control_admin).setOnClickListener(this);
        view.findViewById(R.id.tv_control_black).setOnClickListener(this);
        view.findViewById(R.id.tv_control_action).setOnClickListener(this);
        view.findViewById(R.id.tv_control_admin_list).setOnClickListener(this);
        view.findViewById(R.id.tv_control_black_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs before the listener check, so every click closes the popup even with no listener.
        close();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_control_admin) {
            // The second argument is always false from this row.
            listener.onAdminUser(userid, false);
        } else if (id == R.id.tv_control_black) {
            listener.onBlackUser(userid);
        } else if (id == R.id.tv_control_action) {
            listener.onUserAction(userid);
        } else if (id == R.id.tv_control_admin_list) {
            listener.onShowAdminList();
        } else if (id == R.id.tv_control_black_list) {
            listener.onShowBlackList();
        }
    }
}
