package com.bratetix.commonapp.module.user;

/**
 * Legacy unfollow by user number: the server's message is shown.
 */
class UnfollowByNumberCallback extends UserRequestCallback {

    final String usernumber;

    UnfollowByNumberCallback(UserActionHelper helper, String usernumber) {
        super(helper);
        this.usernumber = usernumber;
    }

    @Override
    void onSuccess(String jsonstr) {
        showApiMessage(jsonstr);
    }
}
