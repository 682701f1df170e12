/*
 * Turns the get_room_info reply into navigation: the whole reply is read as a RoomInfo, and its
 * isLiving answer picks between the two intents that enterRoom was given.
 */
package com.bratetix.commonapp.module.room;

import android.content.Intent;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * get_room_info 的结果：在播进房，否则打开主播资料
 */
class EnterAudioRoomCallback extends SimpleCallback {
    final BaseActivity activity;
    final Intent userIntent;
    final Intent roomIntent;

    EnterAudioRoomCallback(BaseActivity activity, Intent userIntent, Intent roomIntent) {
        this.activity = activity;
        this.userIntent = userIntent;
        this.roomIntent = roomIntent;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        // Progress comes down first on both paths, matching the showProgress call in enterRoom.
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        activity.dismissProgress();
        try {
            RoomInfo roomInfo = new Gson().fromJson(result, RoomInfo.class);
            if (roomInfo.isLiving()) {
                // The parsed RoomInfo rides along in roomIntent as ROOMINFO for WatchLiveActivity.
                roomIntent.putExtra("ROOMINFO", roomInfo);
                WatchLiveActivity.start(activity, roomIntent);
            } else {
                ActivityRouter.of("USERINFOACTIVITY").start(activity, userIntent);
            }
        } catch (Exception e) {
            // Any exception in the try, from parsing or from starting a page, calls
            // showParseException and reports the raw reply.
            activity.showParseException();
            HttpUtil.getInstance(activity.getApplication()).handleParseError(message, result);
        }
    }
}
