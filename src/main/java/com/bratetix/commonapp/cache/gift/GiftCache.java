/*
 * Writes the gift list and the category list as Gson JSON, each in a preferences file named after
 * its key and stored under that same key. getGiftCache never returns null: no stored list, a null
 * JSON value or unreadable JSON all give an empty list.
 */
package com.bratetix.commonapp.cache.gift;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.bratetix.commonbase.config.ConfigKeys;

import java.util.ArrayList;

import static android.content.Context.MODE_PRIVATE;

/**
 * The gift catalogue and its categories, stored as JSON lists.
 */
public class GiftCache {

    public static void saveGiftCache(Application application, ArrayList<Gift> gifts) {
        save(application, ConfigKeys.GIFT_CACHE, gifts);
    }

    public static void saveCateCache(Application application, ArrayList<GiftCateItem> cates) {
        save(application, ConfigKeys.GIFT_CATE_CACHE, cates);
    }

    public static ArrayList<Gift> getGiftCache(Application application) {
        // Null when nothing was stored; Gson turns a null string into null, which falls through to
        // the empty list.
        String json = application.getSharedPreferences(ConfigKeys.GIFT_CACHE, MODE_PRIVATE).getString(ConfigKeys.GIFT_CACHE, null);
        ArrayList<Gift> gifts = null;
        try {
            gifts = new Gson().fromJson(json, new TypeToken<ArrayList<Gift>>() {
            }.getType());
        } catch (Exception e) {
        }
        return gifts == null ? new ArrayList<Gift>() : gifts;
    }

    /**
     * Uses commit, which writes synchronously; any exception while writing is dropped and the
     * previous value stays.
     */
    private static void save(Application application, String key, Object data) {
        SharedPreferences pref = application.getSharedPreferences(key, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString(key, new Gson().toJson(data));
            edit.commit();
        } catch (Exception e) {
        }
    }
}
