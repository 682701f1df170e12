/*
 * Reads and writes this state as one Gson JSON string in a preferences file named MESSAGECACHE,
 * stored under the same key.
 */
package com.bratetix.commonapp.cache.message;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

import java.io.Serializable;

import static android.content.Context.MODE_PRIVATE;

/**
 * Message list state: whether the latest system message has been read.
 */
public class MessageCache implements Serializable {
    public boolean lastsysisread;

    public static MessageCache getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences("MESSAGECACHE", MODE_PRIVATE);
        // The parse is not inside a try, so stored text Gson cannot read throws to the caller; the
        // default "{}" gives an object with lastsysisread false.
        MessageCache cache = new Gson().fromJson(pref.getString("MESSAGECACHE", "{}"), MessageCache.class);
        return cache == null ? new MessageCache() : cache;
    }

    public static void saveCache(Application application, MessageCache cache) {
        SharedPreferences pref = application.getSharedPreferences("MESSAGECACHE", MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString("MESSAGECACHE", new Gson().toJson(cache));
            // commit writes synchronously, and a failure to save is dropped.
            edit.commit();
        } catch (Exception e) {
        }
    }
}
