/*
 * Serializable form state for saving an entry, holding text fields, a role list, and optionally an
 * attached project's id, name and edited ProjectSaveParams.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import com.bratetix.commonapp.module.xiangmu.pojo.ProjectSaveParams;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class XuanJueSaveParams implements Serializable {
    public String project_id;// 有project_id就有该项目
    public String project_name;// 项目名称
    public String pos_num;// 意向职位
    /**
     * Set separately from project_id; both must agree for hasProject() to return true.
     */
    public boolean hasProject;

    public String title;// 选角标题
    public String type;// 类型
    public String subject;// 演戏主题
    public String intro;// 简介
    public String apply_start_date;// 报名开始时间
    public String apply_end_date;// 报名结束时间
    public String plan_starttime;// 计划开机日期
    public String pho_record;// 摄影记录
    public String shoot_long;// 拍摄时长
    public String shoot_long_txt;// 手动输入的拍摄时长
    public String place;// 拍摄地点
    public String pho_license;// 摄影许可证
    public String time_1;
    public String time_2;
    public String time_3;
    public String time_4;
    public String time_5;
    public String man_license;// 剧本许可证
    public String bus_license;// 营业许可证
    public String start_date;// 开始时间
    public String end_date;// 结束时间
    public String producer;// 制片人
    public String status;// 发布状态
    public ArrayList<RoleItem> roleList;// 角色列表

    // 项目信息
    public ProjectSaveParams data;// 已经编辑的项目编辑信息
    public String roles;// 拍摄的角色名
    public String money;// 支持的劳务费

    /**
     * True only when the hasProject flag is set and project_id is non-empty; unlike
     * XuanJueDetailData.hasProject, an id of "0" still counts here.
     */
    public boolean hasProject(){
        return  hasProject&&(!StringUtil.isEmptyOrNull(project_id));
    }
}
