/*
 * Holds the stream push settings (frame rate, I-frame value, three bitrates and width), each
 * starting from a built-in default. getCache and saveCache store the whole object as one Gson JSON
 * string. The string lives in a private SharedPreferences file whose file name and key are both
 * ConfigKeys.PUSH_PARAM_CACHE. Loading falls back to a default instance when the text is empty or
 * cannot be parsed.
 */
package com.bratetix.commonapp.cache.pushvideo;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;

import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

/**
 * Stream push settings from the server. The setters take the server's text and keep the current
 * value when it is not a number.
 */
public class PushParamCache implements Serializable {
    /**
     * Field initialisers run in the implicit no-argument constructor, which Gson uses, so any
     * field missing from stored JSON keeps these defaults.
     */
    public int push_video_fps = 15;
    public int push_video_IFrame = 3;
    public int push_video_KBitrate_h = 1000;
    public int push_video_KBitrate_m = 800;
    public int push_video_KBitrate_l = 600;
    public int push_video_w = 540;

    /**
     * Integer.parseInt throws on null, "", "15fps" or values past int range, and the catch then
     * returns old. For example, toInt("24", 15) gives 24 and toInt("", 15) gives 15.
     */
    private static int toInt(String value, int old) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return old;
        }
    }

    public void setPush_video_fps(String value) {
        push_video_fps = toInt(value, push_video_fps);
    }

    public void setPush_video_IFrame(String value) {
        push_video_IFrame = toInt(value, push_video_IFrame);
    }

    public void setPush_video_KBitrate_h(String value) {
        push_video_KBitrate_h = toInt(value, push_video_KBitrate_h);
    }

    public void setPush_video_KBitrate_m(String value) {
        push_video_KBitrate_m = toInt(value, push_video_KBitrate_m);
    }

    public void setPush_video_KBitrate_l(String value) {
        push_video_KBitrate_l = toInt(value, push_video_KBitrate_l);
    }

    public void setPush_video_w(String value) {
        push_video_w = toInt(value, push_video_w);
    }

    public static PushParamCache getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.PUSH_PARAM_CACHE, MODE_PRIVATE);
        String data = pref.getString(ConfigKeys.PUSH_PARAM_CACHE, "");
        // Gson returns null for empty text, so this check keeps callers from ever receiving null.
        if (StringUtil.isEmptyOrNull(data)) {
            return new PushParamCache();
        }
        // Malformed JSON throws here and is answered with a default instance rather than an error.
        try {
            return new Gson().fromJson(data, PushParamCache.class);
        } catch (Exception e) {
            return new PushParamCache();
        }
    }

    public static void saveCache(Application application, PushParamCache cache) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.PUSH_PARAM_CACHE, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString(ConfigKeys.PUSH_PARAM_CACHE, new Gson().toJson(cache));
            // commit writes synchronously on the calling thread before returning.
            edit.commit();
        } catch (Exception e) {
        }
    }
}
