/*
 * Parses the whole reply, not just its data member, as OtoInfoResponse, stores it on the helper's
 * shared one-to-one status object and posts that object.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * One-to-one call status of a user (v5/onetoone/status).
 */
class OneToOneStatusCallback extends UserRequestCallback {

    OneToOneStatusCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.userOtoInfoData.info = new Gson().fromJson(jsonstr, OtoInfoResponse.class);
        EventBus.getDefault().post(helper.userOtoInfoData);
    }
}
