/*
 * Copies data.opentype from the reply into the helper's shared user status object and posts that
 * object on the EventBus.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

/**
 * How the user is reachable (v5/person/opentype: data.opentype).
 */
class OpenTypeCallback extends UserRequestCallback {

    OpenTypeCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        String data = dataOf(jsonstr);
        // No data, or data without opentype, leaves opentype null; the event is still posted.
        JsonObject obj = data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        helper.userStatusData.opentype = obj.has("opentype") ? obj.get("opentype").getAsString() : null;
        EventBus.getDefault().post(helper.userStatusData);
    }
}
