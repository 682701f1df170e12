package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.WelcomInfo;
import java.util.ArrayList;

public class RoomUserListRL extends RelativeLayout {
    public RoomUserListRL(Context context) {
        this(context, null);
    }

    public RoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void init() {
    }

    public void setRoomNumber(String p0) {
    }

    public void setMoneyName2(String p0) {
    }

    public void loadUsers() {
    }

    public void setTopUsers(ArrayList<RoomTopUser> p0) {
    }

    public void addUser(WelcomInfo p0) {
    }

    public void removeUser(String p0) {
    }

    public void setListener(RoomUserListRL.Listener p0) {
    }

    public static class Listener {
    }
}
