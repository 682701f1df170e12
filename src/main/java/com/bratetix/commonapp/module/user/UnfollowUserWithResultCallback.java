/*
 * After a 200 reply, drops the local follow record of userid and posts a new FollowUserData with
 * isfollow "0".
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * Unfollow by userid: the local follow record goes and FollowUserData tells the lists.
 */
class UnfollowUserWithResultCallback extends UserRequestCallback {

    final String userid;
    /**
     * Row of the caller's list, copied into FollowUserData.position so the caller can find which
     * row to update.
     */
    final int requestCode;

    UnfollowUserWithResultCallback(UserActionHelper helper, String userid, int requestCode) {
        super(helper);
        this.userid = userid;
        this.requestCode = requestCode;
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.removeFollowRecord(userid);
        FollowUserData data = new FollowUserData();
        data.userid = userid;
        data.isfollow = "0";
        data.position = requestCode;
        EventBus.getDefault().post(data);
    }
}
