/*
 * Callback base class with empty default bodies, so a caller overrides only the events it needs;
 * MettingItemView calls onMicChanged and onItemClick.
 */
package com.bratetix.commonapp.widget.mettingpk;

import com.bratetix.live.entity.MicStatusInfo;

public class MettingListener {
    //自己的麦克风状态变化
    public void onMicChanged(boolean self, boolean active) {
    }

    //点击麦位
    public void onItemClick(String userid, String micstatue, int position) {

    }

    public void onItemClickUser(String nickname, String usernumber, int position, MicStatusInfo.User user) {

    }

    public void onReset() {

    }
}
