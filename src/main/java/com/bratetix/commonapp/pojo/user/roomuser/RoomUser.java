/*
 * Holds a user as seen inside a room, with level, cost, guard and sort values all kept as strings.
 * The getters return those strings unparsed, so any numeric ordering or day count has to be parsed
 * by the caller. apply_wall is a list of strings.
 */
package com.bratetix.commonapp.pojo.user.roomuser;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomUser implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
    public String gender;
    public String guizhu;
    public String vip_util;
    public String viplevel;
    public String richlevel;
    public String totalcost;
    public String sumpoint;
    public String guard_time;
    public String guard_left_day;
    public String update_avatar_time;
    public String is_follow;
    public String sortvalue;
    public ArrayList<String> apply_wall;

    public String getGuardLeftDay() {
        return guard_left_day;
    }

    public String getSortvalue() {
        return sortvalue;
    }

    /**
     * Follow state is true only for "1"; null counts as not followed.
     */
    public boolean isFollow() {
        return "1".equals(is_follow);
    }
}
