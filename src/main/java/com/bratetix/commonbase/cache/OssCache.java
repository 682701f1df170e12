/*
 * Keeps one set of upload settings as a single JSON string in a private SharedPreferences file,
 * where both the file name and the entry key are ConfigKeys.OSS_CACHE_KEY. saveCache turns an
 * instance into JSON with Gson and getCache parses it back. Only the instance fields make that
 * round trip: Gson skips static fields by default, so the directory prefixes below live only in
 * the class.
 */
package com.bratetix.commonbase.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class OssCache implements Serializable {
    public static final String VIDEO_UPLOAD_TYPE_API = "api";
    public static final String VIDEO_UPLOAD_TYPE_ALIYUN = "aliyun";

    /**
     * Every instance field stays null until it is filled from parsed JSON or set by a caller.
     */
    public String upload_file_type;
    public String upload_file_api_address;
    public String upload_mult_file_api_address;
    public String upload_file_api_radio_address;
    public String upload_file_aliyun_access_id;
    public String upload_file_aliyun_access_key;
    public String upload_file_aliyun_oss_name;
    public String upload_file_aliyun_oss_domain;
    public static String upload_file_aliyun_filedir = "static_data/uploaddata/photo/";
    public static String upload_file_aliyun_filedir_skill = "static_data/uploaddata/skill/";
    public static String upload_file_aliyun_radio_intro_filedir = "static_data/uploaddata/users/";
    /**
     * The yyyy_MM month segment is computed once, when the class initializes. A process that keeps
     * running into a later month still builds paths with the earlier month.
     */
    public static String upload_file_aliyun_play = "static_data/uploaddata/play/" + DateUtil.getCurrentDate("yyyy_MM") + "/";
    public static String upload_file_aliyun_photo = "static_data/uploaddata/photo/" + DateUtil.getCurrentDate("yyyy_MM") + "/";

    public static OssCache getCache(Application context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ConfigKeys.OSS_CACHE_KEY, Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(ConfigKeys.OSS_CACHE_KEY, "");
        // A missing entry and a stored empty string both give a fresh instance with null fields,
        // so a first run gets an empty object instead of an exception.
        if (StringUtil.isEmptyOrNull(result)) {
            return new OssCache();
        } else {
            try {
                Gson gson = new Gson();
                return gson.fromJson(result, OssCache.class);
            } catch (Exception e) {
                return new OssCache();
            }
        }
    }

    public static void saveCache(Application context, OssCache cache) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ConfigKeys.OSS_CACHE_KEY, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            editor.putString(ConfigKeys.OSS_CACHE_KEY, gson.toJson(cache));
            // commit writes synchronously on the calling thread. Any exception in building or
            // writing the JSON is swallowed, so a failed save gives no signal to the caller.
            editor.commit();
        } catch (Exception e) {

        }
    }
}
