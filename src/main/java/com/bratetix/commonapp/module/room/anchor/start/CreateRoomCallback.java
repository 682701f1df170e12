/*
 * Handles the create-room HTTP reply. On success it parses the body as RoomInfo with Gson and
 * hands it to checkXuanJue on the UI thread through RoomInfoUiTask. On a parse error or a network
 * failure it shows an error message and finishes the activity.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

class CreateRoomCallback extends HttpListener {

    final StartShowActivity activity;

    CreateRoomCallback(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        // Progress is dismissed before parsing, so every outcome closes it.
        activity.dismissProgress();
        try {
            RoomInfo info = new Gson().fromJson(result, RoomInfo.class);
            activity.runOnUiThread(new RoomInfoUiTask(this,info));

        } catch (Exception e) {
            activity.showParseException();
            HttpUtil.getInstance(activity.getApplication()).handleParseError(callMessage, result);
            activity.finish();
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
        activity.finish();
    }
}
