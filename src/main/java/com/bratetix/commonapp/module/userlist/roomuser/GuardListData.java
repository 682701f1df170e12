package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * The guards of room roomnumber, and whether the current user is one of them; list is null when
 * the load failed.
 */
public class GuardListData {
    public String roomnumber;
    public ArrayList<RoomUser> list;
    public boolean isGuard;

    public String listNum() {
        return String.valueOf(list == null ? 0 : list.size());
    }
}
