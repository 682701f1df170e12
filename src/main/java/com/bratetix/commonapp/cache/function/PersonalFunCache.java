/*
 * Stores the personal function lists as one Gson JSON string in their own preferences file, with
 * the load time in cacheTime so that callers can ask needRefresh before reusing them. A separate
 * preferences file maps each function tag to the time it was last opened. Writes use commit, which
 * blocks until the data is on disk, and any write failure is swallowed.
 */
package com.bratetix.commonapp.cache.function;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

/**
 * The personal function lists last loaded, with the time they were loaded. getCache returns null
 * when nothing is stored; saving null clears it.
 */
public class PersonalFunCache implements Serializable {
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long REFRESH_TIME = 10 * 60 * 1000;

    public ArrayList<FunctionItem> cacheFunctions;
    public ArrayList<FunctionItem> cacheFunctions_top;
    /**
     * Compared with DateUtil.getCurrentMS in needRefresh, so it must come from the same clock; it
     * is 0 on a new object.
     */
    public long cacheTime;

    /**
     * True once the lists are older than ten minutes.
     */
    public boolean needRefresh() {
        // Strictly greater: lists loaded at 1000000 are still fresh at 1600000 and stale at
        // 1600001, and a cacheTime of 0 counts as stale.
        return DateUtil.getCurrentMS() - cacheTime > REFRESH_TIME;
    }

    public static PersonalFunCache getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.PERSONAL_FUN_CACHE, MODE_PRIVATE);
        String data = pref.getString(ConfigKeys.PERSONAL_FUN_CACHE, "");
        // The empty string is what saveCache writes for null, so a cleared cache reads back as
        // null, just like an absent one.
        if (StringUtil.isEmptyOrNull(data)) {
            return null;
        }
        try {
            // A string that Gson cannot parse is treated as no cache.
            return new Gson().fromJson(data, PersonalFunCache.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveCache(Application application, PersonalFunCache cache) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.PERSONAL_FUN_CACHE, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString(ConfigKeys.PERSONAL_FUN_CACHE, cache == null ? "" : new Gson().toJson(cache));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Records when the function with this tag was last opened.
     */
    public static void saveUpTime(Application application, FunctionItem item) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.CACHE_UP_TIME, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            // Keyed by the item's tag, so opening the same function again overwrites its time.
            edit.putLong(item.tag, DateUtil.getCurrentMS());
            edit.commit();
        } catch (Exception e) {
        }
    }
}
