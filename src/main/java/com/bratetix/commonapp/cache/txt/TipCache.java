/*
 * Keeps the marquee text and link in a private SharedPreferences file, where the file name and key
 * are both ConfigKeys.TIP_CACHE. getCache parses that string with Gson, and saveCache overwrites
 * it with the whole object.
 */
package com.bratetix.commonapp.cache.txt;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;

import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

/**
 * The room marquee notice and its link, persisted as one JSON string.
 */
public class TipCache implements Serializable {
    public String room_marquee_msg;
    public String room_marquee_msg_url;

    public static TipCache getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.TIP_CACHE, MODE_PRIVATE);
        String data = pref.getString(ConfigKeys.TIP_CACHE, "");
        // Nothing saved yet gives an instance whose two fields are null, so callers must
        // null-check them.
        if (StringUtil.isEmptyOrNull(data)) {
            return new TipCache();
        }
        try {
            // Unparsable JSON also ends in an empty instance instead of an exception.
            return new Gson().fromJson(data, TipCache.class);
        } catch (Exception e) {
            return new TipCache();
        }
    }

    public static void saveCache(Application application, TipCache cache) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.TIP_CACHE, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString(ConfigKeys.TIP_CACHE, new Gson().toJson(cache));
            edit.commit();
        } catch (Exception e) {
        }
    }
}
