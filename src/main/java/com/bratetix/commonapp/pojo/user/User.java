/*
 * Holds one user's profile as the server sends it, almost all of it as strings, with the nested
 * Oauths list, Switchs and company_info. The flag getters compare one field with a fixed string,
 * so a null or unexpected value reads as false. getUserId and getUserRole add fallbacks for a
 * missing id or a role that will not parse. Plain getters return the raw string and may return
 * null.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.module.identy.merge.pojo.QiYeSaveParams;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
    public String id;
    public String userid;
    public String nickname;
    public String avatar;
    public String age;
    public String gender;
    public String haoma;
    public String role;
    public String user_role;
    public String job;
    public String summary;
    public String hometown_city;
    public String hometown_province;
    public String update_avatar_time;
    public String live_banner;
    public String vip_util;
    public String viplevel;
    public String rank_id;
    public String anchor_rank_id;
    public String guizhu;
    public String guizhu_vailddate;
    public String fans_num;
    public String follow_num;
    public String is_follow;
    public String haoyou_num;
    public String photo_num;
    public String video_num;
    public String work_num;
    public String price;
    public String learn_num;
    public String total_num;
    public String total_time;
    public String act_point;
    public String vote_tickets;
    public String is_free;
    public String live_status;
    public String oto_status;
    public String onetoone_on;
    public String yinshen;
    public String in_xuanjue_room;
    public String unique_id;
    public String birthday;
    public String constellation;
    public String character;
    public String hobby;
    public String shengao;
    public String tizhong;
    public String bust;
    public String waistline;
    public String hipline;
    public String emotion;
    public String school;
    public String speciality;
    public String income;
    public String exp;
    public String balance;
    public String balance2;
    public String chatbalance;
    public String chatpoint;
    public String diamondmoney;
    public String gamemoney;
    public String nengliang;
    public String ticket;
    public String total_ticket;
    public String total_send_gift;
    public String person_verify;
    public String beibei_verify;
    public String company_verify;
    public String hy_verify;
    public String ds_verify;
    public String tuijianren;
    public String tuijianrentip;
    public String isblock;
    public String isrootuser;
    public String is_no_play;
    public String is_show_photo;
    public String im_free;
    public String imstatus;
    public String hello_text;
    public String dbzp;
    public String pass3;
    public String privacy;
    public String protect;
    public String rank_show;
    public String qr_code;
    public String qr_link;
    public String radio_intro;
    public String radio_time;
    public String video_cover;
    public String video_intro;
    public String video_name;
    public String onetoone_money;
    public String onetoone_voice_money;
    public String shoufei_price;
    public String shoufei_time_price;
    public String shoufei_type;
    public String push_video_add;
    public String push_video_IFrame;
    public String push_video_KBitrate_h;
    public String push_video_KBitrate_l;
    public String push_video_KBitrate_m;
    public String push_video_fps;
    public String push_video_w;
    public String room_share_des;
    public String room_share_name;
    public String say_hi_num;
    public String JF_XNB;
    public String yinxiang;
    public boolean follow_to_msg;
    public ArrayList<String> apply_wall;
    public ArrayList<String> photo_pics;
    public ArrayList<Oauths> oauths;
    public Switchs switchs;
    /**
     * Reuses the QiYeSaveParams type from the identy merge package for the company data.
     */
    public QiYeSaveParams company_info;

    /**
     * Static: normalises a role string so that null and "" both become "0", while any other value,
     * even a non-number, passes through unchanged.
     */
    public static String genUserRole(String userRole) {
        if (userRole == null || userRole.isEmpty()) {
            return "0";
        }
        return userRole;
    }

    /**
     * Some responses fill id and others userid; id wins when it is non-empty. Example: id "" with
     * userid "42" gives "42". The result is null when both are missing.
     */
    public String getUserId() {
        if (id != null && !id.isEmpty()) {
            return id;
        }
        return userid;
    }

    /**
     * Raw string; no parsing, so a missing age stays null.
     */
    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getHaoma() {
        return haoma;
    }

    public String getLiveCover() {
        return live_banner;
    }

    public String getTotalTime() {
        return total_time;
    }

    public String getActPoint() {
        return act_point;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, "", "abc" or "1.5", and each of
     * those gives 0; "3" gives 3.
     */
    public int getUserRole() {
        try {
            return Integer.parseInt(user_role);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only "1" counts; null or "0" gives false.
     */
    public boolean isCourseFree() {
        return "1".equals(is_free);
    }

    public boolean isFollow() {
        return "1".equals(is_follow);
    }

    public boolean isInXuanJueRoom() {
        return "1".equals(in_xuanjue_room);
    }

    public boolean isLiving() {
        return "1".equals(live_status);
    }

    /**
     * This switch is on only for "1", while isOtoFree below checks a different field against "0".
     */
    public boolean isOTOOn() {
        return "1".equals(onetoone_on);
    }

    /**
     * Free means an oto_status of exactly "0"; null gives false, not free.
     */
    public boolean isOtoFree() {
        return "0".equals(oto_status);
    }

    public boolean isYinShenOn() {
        return "1".equals(yinshen);
    }
}
