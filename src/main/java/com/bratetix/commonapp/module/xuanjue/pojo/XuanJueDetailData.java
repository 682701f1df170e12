/*
 * Serializable detail record whose fields are mostly strings, including yes/no flags sent as text
 * that the helper methods turn into booleans. The int status holds one of the five TYPE_ constants
 * declared here.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class XuanJueDetailData implements Serializable {
    public static final int TYPE_WAIT_REGIST = 1;// 待注册
    public static final int TYPE_SIGN_UP = 2;// 报名中
    public static final int TYPE_ING = 3;// 进行中
    public static final int TYPE_WAIT_START = 4;// 已结束，待开始
    public static final int TYPE_END = 5;// 已结束
    public String project_id;// 项目id
    public String play_id;// 活动id
    public String userid;//  创建这id
    public String avatar;// 头像
    public String nickname;// 昵称
    public String fan_num;// 粉丝数
    public String apply_num;// 报名人数
    public String roomnumber;// 主播靓号
    public String cover;// 封面
    public String title;// 标题
    public String subject;// 主题
    public String intro;// 介绍
    public String left_hour;
    public String apply_time;// 报名时间
    public String is_follow;// 是否已关注
    public String is_verify;// 是否已认证
    public String type;// 类型
    public String share_url;// 分享链接
    public String share_image;// 分享的图片
    public String share_title;// 分享的标题
    public String share_content;// 分享的内容
    public String act_id;// 报名活动id
    public String have_apply;// 是否已报名
    public ArrayList<RoleItem> role_info;// 角色列表
    public String role_num;// 角色数

    public int status;// 1,等待开始报名，2，报名中，3，进行中，4，报名结束待开始，5，已结束
    public int hashCode;

    /**
     * Only the exact string "1" counts as true; null, "0" or any other text gives false, and
     * isFollow and isVerify follow the same rule.
     */
    public boolean haveApply(){
        return "1".equals(have_apply);
    }

    public boolean isFollow(){
        return "1".equals(is_follow);
    }

    public boolean isVerify(){
        return "1".equals(is_verify);
    }

    /**
     * A project exists only when project_id is not null, not empty and not "0"; for example "12"
     * gives true and "0" gives false.
     */
    public boolean hasProject(){
        if(StringUtil.isEmptyOrNull(project_id)||project_id.equals("0")){
            return false;
        }
        return true;
    }

}
