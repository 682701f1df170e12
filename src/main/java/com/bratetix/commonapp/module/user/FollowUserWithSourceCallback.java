package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * Follow by userid: the follow is recorded locally and FollowUserData tells the lists, with the caller's row as position.
 */
class FollowUserWithSourceCallback extends UserRequestCallback {

    final String userid;
    final int requestCode;

    FollowUserWithSourceCallback(UserActionHelper helper, String userid, int requestCode) {
        super(helper);
        this.userid = userid;
        this.requestCode = requestCode;
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.addFollowRecord(userid);
        FollowUserData data = new FollowUserData();
        data.userid = userid;
        data.isfollow = "1";
        data.position = requestCode;
        EventBus.getDefault().post(data);
    }
}
