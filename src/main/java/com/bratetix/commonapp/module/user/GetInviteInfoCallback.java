/*
 * Puts the raw JSON text of the reply's data member on the helper's shared invite-info event and
 * posts it; that text is null when the reply has no data.
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * The saved invitation info (v5/apply/inviteInfo, method get).
 */
class GetInviteInfoCallback extends UserRequestCallback {

    GetInviteInfoCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.getInviteInfoEvent.data = dataOf(jsonstr);
        EventBus.getDefault().post(helper.getInviteInfoEvent);
    }
}
