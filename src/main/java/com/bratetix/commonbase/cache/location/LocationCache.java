/*
 * Stores one position record as a JSON string in a private preferences file whose name and key are
 * both LOCATION_CACHE. getCache reads it back with Gson and returns a fresh object with all fields
 * null when the value is missing, empty or unparsable. saveCache writes the whole object,
 * replacing the previous value.
 */
package com.bratetix.commonbase.cache.location;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * The last position found, saved as JSON under LOCATION_CACHE.
 */
public class LocationCache implements Serializable {
    public String lat;
    public String lng;
    public String cityCode;
    public String cityName;

    public static LocationCache getCache(Application context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ConfigKeys.LOCATION_CACHE, Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(ConfigKeys.LOCATION_CACHE, "");
        if (StringUtil.isEmptyOrNull(result)) {
            return new LocationCache();
        }
        try {
            return new Gson().fromJson(result, LocationCache.class);
        } catch (Exception e) {
            // Malformed JSON falls back to an empty record instead of throwing to the caller.
            return new LocationCache();
        }
    }

    public static void saveCache(Application context, LocationCache cache) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ConfigKeys.LOCATION_CACHE, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // saveCache returns.
        sharedPreferences.edit().putString(ConfigKeys.LOCATION_CACHE, new Gson().toJson(cache)).commit();
    }
}
