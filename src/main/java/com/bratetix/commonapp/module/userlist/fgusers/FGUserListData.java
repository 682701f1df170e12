/*
 * Holds a room's fan club members along with the number of the room they belong to.
 */
package com.bratetix.commonapp.module.userlist.fgusers;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * 房间 roomnumber 的粉丝团成员
 */
public class FGUserListData {
    public String roomnumber;
    public ArrayList<RoomUser> list;
}
