/*
 * Stores the server-named texts as one Gson JSON string in a private SharedPreferences file, with
 * the file name and key both ConfigKeys.TXT_CACHE. getCache falls back to a fresh instance when
 * nothing is stored or the text is malformed. saveCache overwrites the stored string with the
 * whole object.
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
 * Texts the server names (currency, points, room number, share texts), persisted as one JSON
 * string. Missing fields keep the defaults below.
 */
public class TxtCache implements Serializable {
    public String balance_name = "coins";
    public String k_balance_name = "coins";
    public String point_name = "points";
    public String usernumber_name = "ID";
    /**
     * Kept as text, so readers must parse it themselves; the default is the string "0".
     */
    public String say_hi_num = "0";
    /**
     * This field and the ones below have no default and stay null unless the stored JSON sets
     * them.
     */
    public String default_kaibo_title;
    public String kefu_phone_number;
    public String room_share_title;
    public String room_share_des;

    public static TxtCache getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.TXT_CACHE, MODE_PRIVATE);
        String data = pref.getString(ConfigKeys.TXT_CACHE, "");
        // Gson returns null for empty text, so this branch keeps getCache from returning null.
        if (StringUtil.isEmptyOrNull(data)) {
            return new TxtCache();
        }
        try {
            // Malformed JSON throws and falls back to defaults, so a corrupt entry never stops
            // loading.
            return new Gson().fromJson(data, TxtCache.class);
        } catch (Exception e) {
            return new TxtCache();
        }
    }

    public static void saveCache(Application application, TxtCache cache) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.TXT_CACHE, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            // commit writes synchronously on the calling thread before returning.
            edit.putString(ConfigKeys.TXT_CACHE, new Gson().toJson(cache));
            edit.commit();
        } catch (Exception e) {
        }
    }
}
