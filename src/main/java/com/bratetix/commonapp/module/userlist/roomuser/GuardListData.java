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
    /** All the room's guards (a page of them may be in list) */
    public String num;

    public String listNum() {
        return num != null ? num : String.valueOf(list == null ? 0 : list.size());
    }
}
