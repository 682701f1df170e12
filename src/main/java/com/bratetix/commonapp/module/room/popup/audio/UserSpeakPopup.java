/*
 * Popup listing room users as check boxes that grant or revoke the right to speak, and reporting
 * each toggle to the listener with true meaning allowed. Users and names can be set before or
 * after the view exists: setUsers rebuilds the list at once only when listLayout is already bound,
 * and otherwise onFindView builds it. The set of disabled ids outlives rebuilds, so a user
 * switched off stays unchecked when the list is refilled.
 */
package com.bratetix.commonapp.module.room.popup.audio;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.base.BasePopupWindow;

import java.util.HashSet;

/**
 * 语音房里谁能发言：每个用户一个开关，切换时告诉监听者（开为允许）
 */
public class UserSpeakPopup extends BasePopupWindow {

    public static class Listener {
        public void onSpeakStatusChanged(String userid, boolean status) {
        }
    }

    private Listener listener;
    private String[] userids = new String[0];
    private java.util.Map<String, String> names = new java.util.HashMap<>();
    private final HashSet<String> disabled = new HashSet<>();
    private LinearLayout listLayout;

    public UserSpeakPopup(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 用户 id 对应的昵称：列表里显示昵称，没有时显示 id
     */
    public void setNames(java.util.Map<String, String> names) {
        this.names = names;
    }

    public void setUsers(String[] userids) {
        this.userids = userids;
        if (listLayout != null) {
            fillList();
        }
    }

    @Override
    protected void onSetContentView() {
        setContentLayout(R.layout.popup_user_speak);
    }

    @Override
    protected void onFindView(View view) {
        listLayout = (LinearLayout) view.findViewById(R.id.ll_speak_users);
        fillList();
    }

    private void fillList() {
        // Clears the old boxes first, so a second setUsers call does not append duplicate rows.
        listLayout.removeAllViews();
        for (final String userid : userids) {
            CheckBox item = new CheckBox(getContext());
            // A user with no entry in names shows the raw id; for example, id u7 missing from the
            // map displays u7.
            item.setText(names.getOrDefault(userid, userid));
            item.setChecked(!disabled.contains(userid));
            item.setOnCheckedChangeListener((v, on) -> {
                if (on) {
                    disabled.remove(userid);
                } else {
                    disabled.add(userid);
                }
                if (listener != null) {
                    listener.onSpeakStatusChanged(userid, on);
                }
            });
            listLayout.addView(item);
        }
    }
}
