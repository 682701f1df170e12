/*
 * Stores the parsed verification statuses on the helper's shared auth status object and posts that
 * object on the EventBus.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Verification statuses of the current user (v5/apply/status).
 */
class AuthStatusCallback extends UserRequestCallback {

    AuthStatusCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        // Missing or JSON-null data sets status to null; the event is still posted.
        helper.authStatusData.status = dataOf(jsonstr, AuthStatusResponse.class);
        EventBus.getDefault().post(helper.authStatusData);
    }
}
