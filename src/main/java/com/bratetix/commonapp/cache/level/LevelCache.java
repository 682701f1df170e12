/*
 * Reads the user and anchor level maps from their preferences files once, on the first getInstance
 * call, and answers every lookup from memory. Changes stored after that are not seen by this
 * instance. A missing or unreadable map loads as empty, so lookups against it find nothing.
 */
package com.bratetix.commonapp.cache.level;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonbase.application.base.BaseApp;
import com.bratetix.commonbase.config.ConfigKeys;

import java.util.HashMap;

import static android.content.Context.MODE_PRIVATE;

/**
 * The user and anchor levels by level number, read once from the stored JSON maps.
 */
public class LevelCache {
    private static LevelCache instance;
    private final HashMap<String, UserLevel> levels;
    private final HashMap<String, UserLevel> anchorLevels;

    private LevelCache() {
        levels = load(ConfigKeys.LEVEL_CACHE);
        anchorLevels = load(ConfigKeys.LEVEL_CACHE_ANCHOR);
    }

    public static LevelCache getInstance() {
        if (instance == null) {
            instance = new LevelCache();
        }
        return instance;
    }

    /**
     * Gson gives null for the empty default string, and the null check turns that into an empty
     * map, as the catch does for a parse error.
     */
    private static HashMap<String, UserLevel> load(String key) {
        SharedPreferences pref = BaseApp.getApp().getSharedPreferences(key, MODE_PRIVATE);
        try {
            HashMap<String, UserLevel> map = new Gson().fromJson(pref.getString(key, ""), new TypeToken<HashMap<String, UserLevel>>() {
            }.getType());
            if (map != null) {
                return map;
            }
        } catch (Exception e) {
        }
        return new HashMap<>();
    }

    /**
     * Null when the level is not known.
     */
    public UserLevel getLevel(String level) {
        // Keys are level numbers as strings, for example "5", not ints.
        return levels.get(level);
    }

    public boolean hasAnchorLevel(String level) {
        // Looks only at the anchor map; getLevel reads the user map.
        return anchorLevels.containsKey(level);
    }
}
