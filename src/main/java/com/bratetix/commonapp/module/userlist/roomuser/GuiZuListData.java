/*
 * Holds one load of a room's nobles; listNum gives the loaded count as text, "0" when list is
 * null.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * 房间 roomnumber 的贵族列表
 */
public class GuiZuListData {
    public String roomnumber;
    public ArrayList<RoomUser> list;

    public String listNum() {
        return String.valueOf(list == null ? 0 : list.size());
    }
}
