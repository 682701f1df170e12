/*
 * Serializes a follow list with Gson and stores it under the key FOLLOWCACHE, inside the private
 * preferences file of the same name.
 */
package com.bratetix.commonapp.module.message;

import android.app.Application;
import android.content.SharedPreferences;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.google.gson.Gson;

import java.util.ArrayList;

import static android.content.Context.MODE_PRIVATE;

/**
 * The last loaded follow list, kept as JSON in shared preferences.
 */
public class FollowCache {
    private final Application application;

    public FollowCache(Application application) {
        this.application = application;
    }

    public void save(ArrayList<FanFavItem> list) {
        SharedPreferences pref = application.getSharedPreferences("FOLLOWCACHE", MODE_PRIVATE);
        // commit writes synchronously, so the call blocks until the data is stored. Each save
        // replaces the previous list.
        pref.edit().putString("FOLLOWCACHE", new Gson().toJson(list)).commit();
    }
}
