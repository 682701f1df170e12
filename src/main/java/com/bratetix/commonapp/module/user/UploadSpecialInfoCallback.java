/*
 * Closes the calling screen's progress on any outcome; success also sets result true on the shared
 * special-submit event and posts it.
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * Special info uploaded (v5/apply/upload); the upload progress closes either way.
 */
class UploadSpecialInfoCallback extends UserRequestCallback {

    UploadSpecialInfoCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.activity.dismissProgress();
        helper.specialSubmitData.result = true;
        EventBus.getDefault().post(helper.specialSubmitData);
    }

    @Override
    void onApiError(String msg) {
        // The base class then shows the message as a toast.
        helper.activity.dismissProgress();
        super.onApiError(msg);
    }
}
