/*
 * Holds configuration values as a Gson-serialisable object and persists the whole object as JSON
 * under one key in the CONFIGCACHE preferences file. Most settings are strings that the helper
 * methods turn into booleans, with "1" meaning on. Two helpers write a default back into an empty
 * field and then call themselves once. getCache builds a new object on every call, so changes
 * persist only when passed to saveCache.
 */
package com.bratetix.commonapp.cache.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.level.LevelCache;

import java.io.Serializable;

import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

public class ConfigCache implements Serializable {
    public String little_video_time;//小视频时长
    /**
     * Parsed as a long by canShowWelcome.
     */
    public String show_info_level = "0"; //进场的最低等级
    public boolean need_person_verify = true;//个人实名检测
    /**
     * Parsed as an int by canEntryPayRoom.
     */
    public String payroom_free_guizu; //用户免费进入付费房间的最低贵族等级
    public boolean isPkOn = true;//是否开启PK
    public String site_info_email;
    public String needGiftBag;
    public String needGiftCate;
    public String tuijianrenforce;
    public String android_alilogin_secret;
    public boolean forceMobile;
    public boolean isInAppSotre;

    /**
     * For an empty threshold, the field is set to "10" and the method calls itself once, now
     * taking the parse branch. With threshold 10, level 12 gives true and level 9 gives false. A
     * threshold of 0 or non-numeric text always gives false.
     */
    public boolean canEntryPayRoom(int currrentLevel) {
        if (StringUtil.isEmptyOrNull(payroom_free_guizu)) {
            payroom_free_guizu = String.valueOf(10);
            return canEntryPayRoom(currrentLevel);
        } else {
            try {
                int level = Integer.valueOf(payroom_free_guizu);
                if (level == 0) {
                    return false;
                } else {
                    if (currrentLevel >= level) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Gson uses the class's no-argument constructor, so fields missing from the stored JSON keep
     * their initial values, such as show_info_level "0" and isPkOn true.
     */
    public static ConfigCache getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("CONFIGCACHE", MODE_PRIVATE);
        String data = pref.getString("CONFIGCACHE", "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new ConfigCache();
        }
        try {
            ConfigCache cache = new Gson().fromJson(data, ConfigCache.class);

            return cache;
        } catch (Exception e) {
            return new ConfigCache();
        }
    }

    public static void saveCache(Application application, ConfigCache cache) {
        SharedPreferences pref = application.getSharedPreferences("CONFIGCACHE", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            // The object is written as one JSON string with all its fields, so each save replaces
            // the previous config as a whole.
            edit.putString("CONFIGCACHE", new Gson().toJson(cache));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when LevelCache has no entry for uid. Otherwise it compares uid, parsed as a
     * long, against show_info_level. Any exception, including a parse failure, ends in true.
     */
    public boolean canShowWelcome(String uid) {
        try {
            if (LevelCache.getInstance().getLevel(uid) == null) {
                return false;
            } else {
                long uid_level = Long.valueOf(uid);
                long require = Long.valueOf(show_info_level);
                if (uid_level >= require) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Empty or "1" gives true; any other value gives false.
     */
    public boolean forceTuiJianRen() {
        if (StringUtil.isEmptyOrNull(tuijianrenforce)) {
            return true;
        }
        if ("1".equals(tuijianrenforce)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty value is replaced with "0" and evaluated again, so it reads as false. needGiftCate
     * below does the same with "1", so an empty value there reads as true.
     */
    public boolean needGiftBag() {
        if (StringUtil.isEmptyOrNull(needGiftBag)) {
            needGiftBag = "0";
            return needGiftBag();
        } else {
            return "1".equals(needGiftBag);
        }
    }


    public boolean needGiftCate() {
        if (StringUtil.isEmptyOrNull(needGiftCate)) {
            needGiftCate = "1";
            return needGiftCate();
        } else {
            return "1".equals(needGiftCate);
        }
    }

    /**
     * Only the exact string "1" sets the flag; null, empty and any other text clear it.
     */
    public void setForceMobile(String needForce) {
        if (StringUtil.isEmptyOrNull(needForce)) {
            forceMobile = false;
        } else {
            if ("1".equals(needForce)) {
                forceMobile = true;
            } else {
                forceMobile = false;
            }
        }
    }

    /**
     * Uses the same "1" rule to set the isInAppSotre field.
     */
    public void setIsInAppStore(String isInAppStore) {
        if (StringUtil.isEmptyOrNull(isInAppStore)) {
            isInAppSotre = false;
        } else {
            if ("1".equals(isInAppStore)) {
                isInAppSotre = true;
            } else {
                isInAppSotre = false;
            }
        }
    }
}
