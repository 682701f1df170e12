/*
 * Parses the reply's data member as User, stores it on the helper's shared other-user object and
 * posts that object, whose other fields stay as they were.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Another user's record (v5/users/detail) for the screen that asked.
 */
class UserDetailCallback extends UserRequestCallback {

    UserDetailCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.otherUserData.user = dataOf(jsonstr, User.class);
        EventBus.getDefault().post(helper.otherUserData);
    }
}
