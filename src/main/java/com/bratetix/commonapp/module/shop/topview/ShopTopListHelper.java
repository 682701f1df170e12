/*
 * Produces the top-bar item list for the current type and hands it to listeners through EventBus.
 * loadData serialises the built-in list from ShopTopConfig to JSON (the guizu list for type 2, the
 * shop list otherwise), and handleResponse parses it back, sets each item's selected flag from
 * isDefaultOn, stores the list and type in one shared ShopTopData and posts it. A response code
 * other than "200", an empty list or any exception triggers useDefaultData, which runs loadData
 * again once. setType must be called before loadData for the type to take effect.
 */
package com.bratetix.commonapp.module.shop.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.ShopTopConfig;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class ShopTopListHelper {

    private Application application;
    private ShopTopData data;
    private Activity activity;
    private int type = 0;//0是商城列表，1是我的装备列表，2是贵族购买列表
    /**
     * Set while the retry runs, so a second failure returns here instead of recursing; after that
     * no event is posted.
     */
    private boolean usingDefault = false;
    public static final String TAG = "ShopTopListHelper";


    public ShopTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        this.data = new ShopTopData();
    }

    ///按类型生成默认列表
    private String buildJson() {
        Gson gson = new Gson();
        String json;
        if (type == 2) {
            json = gson.toJson(ShopTopConfig.getGuizuTopList(activity.getResources()));
        } else {
            json = gson.toJson(ShopTopConfig.getShopTopList(activity.getResources()));
        }
        return json;
    }

    private void useDefaultData() {
        if (usingDefault) {
            return;
        }
        usingDefault = true;
        try {
            loadData();
        } finally {
            usingDefault = false;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void loadData() {
        String json = buildJson();
        handleResponse(json);
    }

    private void handleResponse(String json) {
        try {
            Log.d(TAG, json);
            Gson gson = new Gson();
            ShopTopListResponse response = gson.fromJson(json, ShopTopListResponse.class);
            // A null code throws here and lands in the catch, taking the same fallback as a
            // non-200 code.
            if (response.getApi_code().equals("200")) {
                ArrayList<ShopTopItem> items = response.data;
                if (!ListUtil.isEmptyOrNull(items)) {
                    //有数据
                    for (ShopTopItem item : items) {
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    // The same ShopTopData instance is filled and posted on every load, so earlier
                    // receivers see it change.
                    this.data.items = items;
                    data.type = type;
                    EventBus.getDefault().post(this.data);
                } else {
                    useDefaultData();
                }
            } else {
                useDefaultData();
            }

        } catch (Exception e) {
            useDefaultData();
        }
    }
}
