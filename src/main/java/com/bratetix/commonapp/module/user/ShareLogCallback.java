package com.bratetix.commonapp.module.user;

/**
 * A share was logged (v5/school/shareLog); nothing to show.
 */
class ShareLogCallback extends UserRequestCallback {

    ShareLogCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {

    }
}
