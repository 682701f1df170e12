package com.bratetix.commonapp.module.shop.activity.shouhu.pojo;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

/**
 * A guard of the anchor. type 0/1/2 marks the top guard of all time/month/week, 3 an ordinary one;
 * isHead marks a list header row.
 */
public class GuardItemInfo {
    public RoomUser userStyle;
    public String guard_time;
    public int type = 3;
    public boolean isHead;
}
