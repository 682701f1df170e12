/*
 * Gson model for one activity entry in the list reply, with accessors that choose between
 * alternate fields.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import com.bratetix.commonapp.module.xuanjue.pojo.RoleItem;
import com.bratetix.commonapp.pojo.BaseItem;

import java.util.ArrayList;

import lib.util.StringUtil;

public class XuanJueItem extends BaseItem {
    public String id;
    public String act_id;
    public String avatar;
    public String nickname;
    public String current;
    public String end_date;
    public String title; // 标题
    public String subject;
    public String type;
    public String apply_num; //报名人数
    public String start_date;
    public String apply_start_date;
    public String apply_end_date;
    public String status;
    public String role_num; //岗位数
    public String buy_time;
    public String left_hour; //剩余时间
    public String delay_date;
    public String picSrc; // 图片地址
    public String cover; // 图片地址
    public String order;
    public String url; //链接地址
    public String touch_height;
    public String bottom_url_height;
    public String roomnumber;
    public String game_url;
    public ArrayList<RoleItem> role_info;

    /**
     * Returns id when it has text, otherwise act_id, which may itself be null.
     */
    public String getActId() {
        if (StringUtil.isEmptyOrNull(id)) {
            return act_id;
        } else {
            return id;
        }
    }

    /**
     * Prefers picSrc and falls back to cover when picSrc is null or empty; both feed the card's
     * cover image.
     */
    public String getCover() {
        if (StringUtil.isEmptyOrNull(picSrc)) {
            return cover;
        } else {
            return picSrc;
        }
    }
}
