/*
 * Handles the list reply for TiKuGroupRequester. It writes the parsed items into the requester's
 * shared groupData, or null on any failure, and posts that object on the default EventBus. Screens
 * whose hashCode equals the object's tag pick it up there.
 */
package com.bratetix.commonapp.module.hot.tiku;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupListResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.SimpleCallback;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class GroupListCallback extends SimpleCallback {
    final TiKuGroupRequester owner;

    GroupListCallback(TiKuGroupRequester tiKuGroupRequester) {
        this.owner = tiKuGroupRequester;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        this.owner.groupData.list = null;
        EventBus.getDefault().post(this.owner.groupData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        super.onSuccess(callMessage, json);
        try {
            TiKuGroupListResponse response = new Gson().fromJson(json, TiKuGroupListResponse.class);
            // A missing api code throws here and lands in the catch below, so it is handled like
            // unparsable JSON.
            if (response.getApi_code().equals("200")) {
                this.owner.groupData.list = response.data;
            } else {
                this.owner.groupData.list = null;

            }
        } catch (Exception e) {
            this.owner.groupData.list = null;

            HttpUtil.getInstance(this.owner.application).handleParseError(callMessage, json);
        }

        // Posted on every path, including non-200 codes and parse errors, each of which leaves the
        // list null.
        EventBus.getDefault().post(this.owner.groupData);
    }
}
