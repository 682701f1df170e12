package com.bratetix.commonapp.module.user;

/**
 * Shop owner application sent: the server's message is shown.
 */
class ApplyShopperCallback extends UserRequestCallback {

    ApplyShopperCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        showApiMessage(jsonstr);
    }
}
