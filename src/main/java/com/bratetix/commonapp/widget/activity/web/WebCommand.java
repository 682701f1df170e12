/*
 * Wraps one JSON command string from the page and reads its fields by key; parsing happens once,
 * in the constructor, which throws JSONException on malformed text.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.widget.activity.share.TuiGuangInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command posted by the page: {"action": ..., "roomnumber", "userid", "title", "url", "des",
 * "callback", "data"}.
 */
class WebCommand extends JSONObject {

    WebCommand(String json) throws JSONException {
        super(json);
    }

    String getAction() {
        return optString("action");
    }

    String getRoomNumber() {
        return optString("roomnumber");
    }

    String getUserId() {
        return optString("userid");
    }

    String getShareTitle() {
        return optString("title");
    }

    String getShareUrl() {
        return optString("url");
    }

    String getShareDes() {
        return optString("des");
    }

    /**
     * Only the number 1 asks for a callback; a missing key reads as 0 and so as false.
     */
    boolean needShareCallback() {
        return optInt("callback") == 1;
    }

    /**
     * A missing data key gives an empty string, for which Gson returns null.
     */
    TuiGuangInfo getTuiGuangInfo() {
        return new Gson().fromJson(optString("data"), TuiGuangInfo.class);
    }
}
