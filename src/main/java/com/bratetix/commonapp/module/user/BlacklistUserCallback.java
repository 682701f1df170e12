package com.bratetix.commonapp.module.user;

/**
 * The server's message is shown to the calling screen.
 */
class BlacklistUserCallback extends UserRequestCallback {

    BlacklistUserCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        showApiMessage(jsonstr);
    }
}
