/*
 * getCache returns a new object when nothing is stored or the data cannot be parsed, so callers
 * never get null. That default has canpay "1", so paying is allowed until the stored settings say
 * otherwise. saveCache writes the whole object with commit and drops any failure.
 */
package com.bratetix.commonapp.cache.pay;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.bratetix.commonbase.config.ConfigKeys;

import java.io.Serializable;

import lib.util.StringUtil;

import static android.content.Context.MODE_PRIVATE;

/**
 * Pay settings: the points-to-coins exchange ratio, whether money purchases are open and the tip
 * shown when they are not. Persisted as one JSON string.
 */
public class PriceCache implements Serializable {
    public String duihuan_bili;
    /**
     * Gson builds the object with the no-argument constructor, so this "1" stays when the stored
     * JSON has no canpay field.
     */
    public String canpay = "1";
    public String pay_tip;

    public void setDuihuan_bili(String duihuan_bili) {
        this.duihuan_bili = duihuan_bili;
    }

    public boolean canPay() {
        // True only for the exact string "1"; null, "0" and "true" all give false.
        return "1".equals(canpay);
    }

    public String getPayTip() {
        // Null when no tip was set.
        return pay_tip;
    }

    public static PriceCache getCache(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.PRICE_CACHE, MODE_PRIVATE);
        String data = pref.getString(ConfigKeys.PRICE_CACHE, "");
        if (StringUtil.isEmptyOrNull(data)) {
            return new PriceCache();
        }
        try {
            return new Gson().fromJson(data, PriceCache.class);
        } catch (Exception e) {
            return new PriceCache();
        }
    }

    public static void saveCache(Application application, PriceCache cache) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.PRICE_CACHE, MODE_PRIVATE);
        try {
            Editor edit = pref.edit();
            edit.putString(ConfigKeys.PRICE_CACHE, new Gson().toJson(cache));
            edit.commit();
        } catch (Exception e) {
        }
    }
}
