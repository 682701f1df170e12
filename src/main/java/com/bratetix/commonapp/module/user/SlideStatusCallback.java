/*
 * Puts the reply's data member, as raw JSON text or null, on the helper's shared slide status
 * object and posts it.
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * Slide info for one-to-one calls (v5/onetoone/slideinfo).
 */
class SlideStatusCallback extends UserRequestCallback {

    SlideStatusCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.slideUserStatus.data = dataOf(jsonstr);
        EventBus.getDefault().post(helper.slideUserStatus);
    }
}
