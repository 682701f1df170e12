/*
 * Builds the rank top tab list from local variant defaults, turns it into JSON with Gson and
 * parses it back as a RankTopListResponse, then posts the items on the default EventBus. Each
 * public load method picks one default list. parseAndPost sets each item's selection from its
 * default flag and stores the list in the single RankTopData instance before posting it. A non-200
 * code, an empty list or any exception routes back to loadDefault.
 */
package com.bratetix.commonapp.module.rank.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.RankTopVariantDefaults;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankTopListHelper {

    public static final String TAG = "RankTopListHelper";


    private Application application;
    private Activity activity;
    /**
     * The same instance is reused and reposted on each successful load, so subscribers receive one
     * shared object whose items are replaced each time.
     */
    private RankTopData data;

    public RankTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        this.data = new RankTopData();
    }

    private String buildJsonDefault() {
        return new Gson().toJson(RankTopVariantDefaults.buildRankMixedTopList(activity.getResources()));
    }

    private String buildJsonType2() {
        return new Gson().toJson(RankTopVariantDefaults.buildFamilyRankMixedTopList(activity.getResources()));
    }

    private String buildJsonType3() {
        return new Gson().toJson(RankTopVariantDefaults.buildRoomRankTopList(activity.getResources()));
    }

    private String buildJsonType4() {
        return new Gson().toJson(RankTopVariantDefaults.buildRoomRankTopList(activity.getResources()));
    }

    private void fallbackToDefault() {
        loadDefault();
    }

    public void loadType2() {
        parseAndPost(buildJsonType2());
    }

    public void loadDefault() {
        parseAndPost(buildJsonDefault());
    }

    public void loadType3() {
        parseAndPost(buildJsonType3());
    }

    public void loadType4() {
        parseAndPost(buildJsonType4());
    }

    /**
     * Accepts a response only when api_code equals "200" and data is non-empty. A null code throws
     * inside the try and, like any other exception, ends in the default list.
     */
    private void parseAndPost(String s) {
        try {
            Log.d(TAG, s);
            RankTopListResponse response = new Gson().fromJson(s, RankTopListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<RankTopItem> serverList = response.data;
                if (!ListUtil.isEmptyOrNull(serverList)) {
                    for (RankTopItem item : serverList) {
                        // Selection mirrors isDefaultOn, so a list with several defaults marks
                        // several items selected and a list with none marks none.
                        if (item.isDefaultOn()) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    data.items = serverList;
                    EventBus.getDefault().post(data);
                } else {
                    fallbackToDefault();
                }
            } else {
                fallbackToDefault();
            }
        } catch (Exception e) {
            fallbackToDefault();
        }
    }
}
