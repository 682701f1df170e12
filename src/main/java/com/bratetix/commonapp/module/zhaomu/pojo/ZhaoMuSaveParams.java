/*
 * Flat Serializable bag of form fields for one post, all kept as strings except a list of RoleItem
 * entries. Times, amounts and counts are stored as text, so any parsing or checking happens
 * outside this class.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ZhaoMuSaveParams implements Serializable {
    /*标题*/
    public String title;
    /*类型*/
    public String type;
    /*题材*/
    public String subject;
    /*签约酬劳*/
    public String money;
    /*开始时间*/
    public String starttime;
    /*截止时间*/
    public String jointime;
    /*剧场开播时间*/
    public String time_1;
    /*剧场结束时间*/
    public String time_2;
    /*所在城市*/
    public String city;
    /**
     * Free-form text like the other fields; no values are defined here.
     */
    public String status;
    /*邮箱*/
    public String email;
    /*演出人数*/
    public String num;
    /**
     * The three license fields are plain strings with no format enforced here.
     */
    public String bus_license;
    public String man_license;
    public String pho_license;
    /*手机录屏*/
    public String pho_record;
    /*线下工作地点和周期*/
    public String job;
    /*故事梗概简介*/
    public String story_intro;
    /*剧情简介*/
    public String intro;
    /*角色*/
    public String roles;
    /**
     * Structured role entries kept beside the roles string; nothing here keeps the two in step.
     */
    public ArrayList<RoleItem> roleList;


}
