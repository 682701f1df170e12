/*
 * One page of a room's online viewers; num holds the total online count as a string.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

/**
 * 房间 roomnumber 的在线观众一页，num 为在线总数
 */
public class RoomOnlineListData {
    public String roomnumber;
    public ArrayList<RoomUser> list;
    public String num;
}
