package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.User;

/**
 * The current user's full record (v5/users) goes into the caches.
 */
class UserListCallback extends UserRequestCallback {

    UserListCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        User user = dataOf(jsonstr, User.class);
        if (user != null) {
            helper.applyUserInfo(user, false);
        }
    }
}
