/*
 * Handles the identity button of PersonVerifyDialog: after the base handling, it starts the screen
 * routed as IDENTITYACTIVITY from WebActivity with no extra data.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

/**
 * 去实名认证
 */
class PersonVerifyCallback extends PersonVerifyDialog.RoomCallbackBase {
    final WebActivity activity;

    PersonVerifyCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdentityClick() {
        super.onIdentityClick();
        ActivityRouter.of("IDENTITYACTIVITY").start(activity, null);
    }
}
