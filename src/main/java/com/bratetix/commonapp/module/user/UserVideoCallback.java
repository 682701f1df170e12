/*
 * Parses the reply's data member as VideoVoiceData and hands it, null when absent, to the helper's
 * notifyVideoVoiceData.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;

/**
 * A user's intro video and voice (v5/person/video).
 */
class UserVideoCallback extends UserRequestCallback {

    UserVideoCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.notifyVideoVoiceData(dataOf(jsonstr, VideoVoiceData.class));
    }
}
