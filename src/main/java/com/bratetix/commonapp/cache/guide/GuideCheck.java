/*
 * Stores which guides were shown as one Gson JSON string. getCache never returns null: when
 * nothing is stored or the data is unreadable, it returns a new object with hotGuided false, so
 * the guide counts as not yet shown.
 */
package com.bratetix.commonapp.cache.guide;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;

import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

/**
 * Which guides have been shown already.
 */
public class GuideCheck implements Serializable {
    public boolean hotGuided;

    public static GuideCheck getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.GUIDE_CHECK, MODE_PRIVATE);
        String data = pref.getString(ConfigKeys.GUIDE_CHECK, "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new GuideCheck();
        }
        try {
            return new Gson().fromJson(data, GuideCheck.class);
        } catch (Exception e) {
            return new GuideCheck();
        }
    }

    public static void saveCache(Application application, GuideCheck cache) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.GUIDE_CHECK, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            // Writes the whole object, replacing whatever was stored before.
            edit.putString(ConfigKeys.GUIDE_CHECK, new Gson().toJson(cache));
            edit.commit();
        } catch (Exception e) {
        }
    }
}
