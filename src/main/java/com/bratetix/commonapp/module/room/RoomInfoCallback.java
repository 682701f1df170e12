/*
 * Handles the room-info reply for PlayLiveActivity. A network failure shows the network error and
 * finishes. A body Gson cannot parse shows the parse error, is reported through HttpUtil, and
 * finishes. Otherwise the parsed RoomInfo goes to openRoom.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * 开播前取到的房间信息：打开对应的房间界面；失败时提示并关闭
 */
class RoomInfoCallback extends SimpleCallback {
    final PlayLiveActivity activity;

    RoomInfoCallback(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        activity.showNetException();
        activity.finish();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        RoomInfo roomInfo;
        try {
            roomInfo = new Gson().fromJson(result, RoomInfo.class);
        } catch (Exception e) {
            activity.showParseException();
            HttpUtil.getInstance(activity.getApplication()).handleParseError(message, result);
            activity.finish();
            // The return keeps openRoom from running after a parse failure. It is also what lets
            // roomInfo count as definitely assigned at the openRoom call.
            return;
        }
        activity.openRoom(roomInfo);
    }
}
