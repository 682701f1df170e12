package com.bratetix.commonapp.module.user;

/**
 * Legacy follow by user number: the server's message is shown.
 */
class FollowUserCallback extends UserRequestCallback {

    final String usernumber;

    FollowUserCallback(UserActionHelper helper, String usernumber) {
        super(helper);
        this.usernumber = usernumber;
    }

    @Override
    void onSuccess(String jsonstr) {
        showApiMessage(jsonstr);
    }
}
