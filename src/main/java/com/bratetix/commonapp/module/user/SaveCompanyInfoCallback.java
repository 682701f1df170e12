package com.bratetix.commonapp.module.user;

/**
 * Saved: the user is loaded again, which tells every screen.
 */
class SaveCompanyInfoCallback extends UserRequestCallback {

    SaveCompanyInfoCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.loadUserList();
    }
}
