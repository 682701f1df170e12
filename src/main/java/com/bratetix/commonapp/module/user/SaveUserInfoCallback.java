package com.bratetix.commonapp.module.user;

/**
 * Saved: the user is loaded again, which tells every screen.
 */
class SaveUserInfoCallback extends UserRequestCallback {

    SaveUserInfoCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.loadUserList();
    }
}
