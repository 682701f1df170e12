/*
 * Fetches one page of a room's online viewers from v5/room/online and returns the list directly,
 * instead of posting it. Unlike requestOnlineUsers, it reads only data.list and ignores num. It
 * returns null both when the request produced no response and when the body cannot be read or
 * parsed.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;

/**
 * Loads a page of a room's online viewers on the calling thread (as RoomUserListHelper's
 * requestOnlineUsers does asynchronously); null when the request or its answer failed.
 */
public class RoomUserFetcher {
    private final Application application;

    public RoomUserFetcher(Application application) {
        this.application = application;
    }

    public ArrayList<RoomUser> loadRoomUsers(int page, int num, String roomnumber) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // execute returns the reply directly, so the calling thread waits for the network.
        ExecuteResponse response = HttpUtil.getInstance(application).execute(ApiConfig.baseUrl + "v5/room/online?", params, null);
        // A null response means the request itself failed, so there is nothing to parse.
        if (response == null) {
            return null;
        }
        try {
            String json = response.body().string();
            // Expects a JSON object whose data object holds a list array. A missing key, a
            // non-object value or an unreadable body throws, and the method then returns null.
            return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("list"),
                    new TypeToken<ArrayList<RoomUser>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
