package com.bratetix.commonapp.module.user;

/**
 * The server's message is shown to the calling screen.
 */
class ReportUserNoReasonCallback extends UserRequestCallback {

    ReportUserNoReasonCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        showApiMessage(jsonstr);
    }
}
