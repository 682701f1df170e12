/*
 * Almost every profile field is a String exactly as the server sent it, including numbers and
 * state codes. Helper methods turn those strings into booleans, ints and localised text at read
 * time. The stored form is one Gson JSON string under ConfigKeys.USER_CACHE, read through
 * BaseApp.getApp(), so no Application argument is needed. All access goes through the static
 * instance field, and the instance methods read or replace that shared object.
 */
package com.bratetix.commonapp.cache.user;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonbase.application.base.BaseApp;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

/**
 * The signed-in user's profile and session, persisted as one JSON string. getInstance loads it
 * once per process; getCache hands out that same object, and saveCache replaces and stores it.
 * Verify states: "1" verified, "2" being checked, anything else not verified.
 */
public class UserCache implements Serializable {
    /**
     * Null until the first getInstance; getInstance reloads from storage whenever this is null,
     * including after saveCache(null).
     */
    private static UserCache instance;

    public String userid;
    public String token;
    public String usernumber;
    public String unique_id;
    public String nickname;
    public String update_avatar_time;
    public String live_banner;
    public String summary;
    public String age;
    public String gender;
    public String emotion;
    public String birthday;
    public String constellation;
    public String character;
    public String hobby;
    public String job;
    public String school;
    public String speciality;
    public String dbzp;
    public String shengao;
    public String tizhong;
    public String bust;
    public String waistline;
    public String hipline;
    public String income;
    public String exp;
    public String hometown_province;
    public String hometown_city;
    public String rank_id;
    public String anchor_rank_id;
    public String fans_num;
    public String follow_num;
    public String haoyou_num;
    public String photo_num;
    public String video_num;
    public String total_send_gift;
    public String totalpoint;
    public String chatpoint;
    public String point;
    public String balance;
    public String balance2;
    public String chatbalance;
    public String diamondmoney;
    public String gamemoney;
    public String nengliang;
    public String imstatus;
    public String im_free;
    public String push_video_add;
    public String person_verify;
    public String person_verify2;
    public String company_verify;
    public String job_verify;
    public String ds_verify;
    public String hy_verify;
    public String guizhu;
    public String guizhu_vailddate;
    public String vip_util;
    public String viplevel;
    public String tuijianren;
    public String tuijianrentip;
    public String user_role;
    public String qr_code;
    public String qr_link;
    public String isrootuser;
    public String pass3;
    public String otoprice;
    public String otovoiceprice;
    public String shoufei_price;
    public String shoufei_time_price;
    public String shoufei_type;
    public String video_name;
    public String video_cover;
    public String video_intro;
    public String radio_intro;
    public String radio_time;
    public String hello_text;
    public String yinxiang;
    public ArrayList<String> photo_pics;
    public String is_show_photo;
    public String bindmobile;
    public WXOAuth wxOAuth;
    public String cacheKaiboTitle;
    // company (QiYe) data
    public String createtime;
    public String address;
    public String intro;
    public String com_dbzp;
    public String rang;

    /**
     * Read by validUser together with userid and token.
     */
    public boolean isValied;
    public boolean ispushon;
    public boolean is_no_play;
    public boolean isyinshen;
    public boolean isotoon;
    public boolean totalrank_show;
    public boolean isprivateon;
    public boolean isprotecton;
    public boolean isLocationOn;
    /**
     * The only boolean that defaults to true; Gson keeps it true when the stored JSON lacks it.
     */
    public boolean isgift_ani_on = true;

    public static UserCache getInstance() {
        if (instance == null) {
            SharedPreferences pref = BaseApp.getApp().getSharedPreferences(ConfigKeys.USER_CACHE, MODE_PRIVATE);
            String data = pref.getString(ConfigKeys.USER_CACHE, "");
            try {
                // Empty text makes Gson return null and malformed text throws; both cases end at
                // the fresh instance below.
                instance = new Gson().fromJson(data, UserCache.class);
            } catch (Exception e) {
            }
            if (instance == null) {
                instance = new UserCache();
            }
        }
        return instance;
    }

    /**
     * Returns this same object rather than reloading, so any change a caller makes is seen through
     * getInstance too.
     */
    public UserCache getCache() {
        return this;
    }

    public void saveCache(UserCache cache) {
        // The instance is replaced before the write, so getInstance returns the new object even if
        // storing it throws.
        instance = cache;
        SharedPreferences pref = BaseApp.getApp().getSharedPreferences(ConfigKeys.USER_CACHE, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString(ConfigKeys.USER_CACHE, new Gson().toJson(cache));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * A user filled from a successful answer, with an id and a token.
     */
    public boolean validUser() {
        // Example: isValied true, userid "12" and token "" gives false.
        return isValied && !StringUtil.isEmptyOrNull(userid) && !StringUtil.isEmptyOrNull(token);
    }

    public boolean hasGender() {
        // Only "1" and "0" count; null, "" or "2" mean no gender set.
        return "1".equals(gender) || "0".equals(gender);
    }

    public boolean shouldShow4GTip() {
        // Returns true for every user, whatever the fields hold.
        return true;
    }

    public int getGuiZhuLevel() {
        try {
            // A null or non-numeric guizhu gives 0, so "3" gives 3 and "vip" gives 0.
            return Integer.parseInt(guizhu);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getAgoraUid() {
        try {
            // The uid must be an int, so a non-numeric id, or one above Integer.MAX_VALUE, gives
            // 0.
            return Integer.parseInt(userid);
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isNoPlay() {
        return is_no_play;
    }

    public boolean isVerified() {
        return "1".equals(person_verify);
    }

    public boolean isVerifing() {
        return "2".equals(person_verify);
    }

    public boolean isPVerified() {
        return "1".equals(person_verify2);
    }

    public boolean isPVerifing() {
        return "2".equals(person_verify2);
    }

    public boolean isQyVerified() {
        return "1".equals(company_verify);
    }

    public boolean isQyVerifing() {
        return "2".equals(company_verify);
    }

    /**
     * Verified as a mentor (ds); needed for the famous-teacher live type.
     */
    public boolean isMingJia() {
        return "1".equals(ds_verify);
    }

    /**
     * Verified for meetings (hy); needed for the meeting live type.
     */
    public boolean isMetter() {
        return "1".equals(hy_verify);
    }

    /**
     * Shared by all six verify text getters; null or any value other than "1" or "2" gives the
     * usercache_verify_none string.
     */
    private static String verifyText(Resources resources, String state) {
        if ("1".equals(state)) {
            return resources.getString(R.string.usercache_verify_ok);
        }
        if ("2".equals(state)) {
            return resources.getString(R.string.usercache_verify_ing);
        }
        return resources.getString(R.string.usercache_verify_none);
    }

    public String getVerify_Txt(Resources resources) {
        return verifyText(resources, person_verify);
    }

    public String getPverify_Txt(Resources resources) {
        return verifyText(resources, person_verify2);
    }

    public String getQiYeVerify_Txt(Resources resources) {
        return verifyText(resources, company_verify);
    }

    public String getJobVerify_Txt(Resources resources) {
        return verifyText(resources, job_verify);
    }

    public String getDsVerify_Txt(Resources resources) {
        return verifyText(resources, ds_verify);
    }

    public String getHyVerify_Txt(Resources resources) {
        return verifyText(resources, hy_verify);
    }

    /**
     * The number alone, e.g. "175cm" gives "175".
     */
    private static String noUnit(String value) {
        // Keeps only digits and dots, so "1.65m" gives "1.65" and null gives "".
        return value == null ? "" : value.replaceAll("[^0-9.]", "");
    }

    public String getNoUnitShengGao() {
        return noUnit(shengao);
    }

    public String getNoUnitTiZhong() {
        return noUnit(tizhong);
    }

    public String getNoUnitBust() {
        return noUnit(bust);
    }

    public String getNoUnitWaistline() {
        return noUnit(waistline);
    }

    public String getNoUnitHipline() {
        return noUnit(hipline);
    }

    public String getHeight() {
        // Returns the raw server text with any unit, unlike getNoUnitShengGao.
        return shengao;
    }

    public String getWeight() {
        return tizhong;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSchool() {
        return school;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getDbzp() {
        return dbzp;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getAddress() {
        return address;
    }

    public String getIntro() {
        return intro;
    }

    public String getCom_dbzp() {
        return com_dbzp;
    }

    public String getRang() {
        return rang;
    }
}
