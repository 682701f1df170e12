/*
 * Each call to requestFGUsers sends one request for a room's fan group. It posts one
 * FGUserListData carrying that roomnumber whatever the outcome, so a subscriber always hears back
 * and can tell which room the answer belongs to. The list is filled only when the reply's "data"
 * member parses as RoomUser entries. The api_code is not checked.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.userlist.fgusers.FGUserListData;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the fan group of a room's anchor; the members are posted as FGUserListData (a null list on failure).
 */
public class FansGroupListLoader {
    private final Application application;

    public FansGroupListLoader(Application application) {
        this.application = application;
    }

    public void requestFGUsers(String roomnumber) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        // Built before the request with roomnumber already set, so the failure path posts the same
        // object with its list still null.
        final FGUserListData data = new FGUserListData();
        data.roomnumber = roomnumber;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/fansgroup/users?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    // When "data" is absent, get returns null and Gson.fromJson gives null, so
                    // list stays null without an exception.
                    data.list = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), new TypeToken<ArrayList<RoomUser>>() {
                    }.getType());
                } catch (Exception e) {
                    // The parse error is handed to HttpUtil, and the event is still posted below
                    // with a null list.
                    HttpUtil.getInstance(application).handleParseError(call, json);
                }
                // Posted on every success callback, whether or not parsing worked.
                EventBus.getDefault().post(data);
            }

            @Override
            public void onFailure(CallMessage call, Throwable throwable) {
                EventBus.getDefault().post(data);
            }
        });
    }

}
