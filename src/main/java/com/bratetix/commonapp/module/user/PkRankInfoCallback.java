/*
 * Stores the reply's data member as raw JSON text on the helper's shared PK level object and posts
 * it; the text is null when absent.
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * PK rank info (v5/person/pkrankinfo).
 */
class PkRankInfoCallback extends UserRequestCallback {

    PkRankInfoCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.pkLevelData.data = dataOf(jsonstr);
        EventBus.getDefault().post(helper.pkLevelData);
    }
}
