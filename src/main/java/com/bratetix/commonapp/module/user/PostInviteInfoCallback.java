/*
 * A 200 reply sets result true on the helper's shared post-invite event and posts it; refusals
 * only get the default toast.
 */
package com.bratetix.commonapp.module.user;

import org.greenrobot.eventbus.EventBus;

/**
 * The invitation info was saved (v5/apply/inviteInfo, method upload).
 */
class PostInviteInfoCallback extends UserRequestCallback {

    PostInviteInfoCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        helper.postInviteInfoEvent.result = true;
        EventBus.getDefault().post(helper.postInviteInfoEvent);
    }
}
