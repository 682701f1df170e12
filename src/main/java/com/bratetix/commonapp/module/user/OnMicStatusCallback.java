/*
 * Fills the helper's shared mic status from the reply's data member and posts it on the EventBus.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

/**
 * Whether the user is on a microphone (v5/person/onmic: data.onmic "1", data.roomnumber).
 */
class OnMicStatusCallback extends UserRequestCallback {

    OnMicStatusCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        String data = dataOf(jsonstr);
        // No data is treated as an empty object, so both fields fall back to their defaults.
        JsonObject obj = data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        // Only the string "1" counts as on-mic; a missing key or any other value gives false.
        helper.userOnMicData.onmic = obj.has("onmic") && "1".equals(obj.get("onmic").getAsString());
        helper.userOnMicData.roomnumber = obj.has("roomnumber") ? obj.get("roomnumber").getAsString() : null;
        EventBus.getDefault().post(helper.userOnMicData);
    }
}
