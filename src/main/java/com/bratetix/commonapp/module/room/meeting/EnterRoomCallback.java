/*
 * Handles the reply to the room lookup that MeetingIntoAcitivity sends. Progress is dismissed in
 * every outcome. The JSON body is then parsed into RoomInfo, which either opens the room or shows
 * a notice.
 */
package com.bratetix.commonapp.module.room.meeting;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class EnterRoomCallback extends SimpleCallback {

    final MeetingIntoAcitivity activity;

    EnterRoomCallback(MeetingIntoAcitivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        activity.dismissProgress();
        Gson gson = new Gson();
        try {
            RoomInfo roomInfo = gson.fromJson(result, RoomInfo.class);
            // Only a room whose isMetting() is true is entered; any other room gets a toast
            // instead.
            if (roomInfo.isMetting()) {
                activity.enterRoom(roomInfo);
            } else {
                activity.showToast(R.string.activity_meeting_into_5);
            }
        } catch (Exception e) {
            activity.showParseException();
            HttpUtil.getInstance(activity.getApplication()).handleParseError(message, result);
        }
    }
}
