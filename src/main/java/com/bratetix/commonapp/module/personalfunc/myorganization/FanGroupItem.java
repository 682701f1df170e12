/*
 * Plain data for one fan group row; FanGroupAdapter reads its name, avatar, gender, badge list,
 * validity text and room number.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import com.bratetix.commonapp.pojo.BaseItem;

import java.util.ArrayList;

public class FanGroupItem extends BaseItem {
    public String name;
    public String roomnumber;
    public String avatar;
    public String gender;
    public ArrayList<String> apply_wall;
    public String vaild;
    public String day;
    public String update_avatar_time;
}
