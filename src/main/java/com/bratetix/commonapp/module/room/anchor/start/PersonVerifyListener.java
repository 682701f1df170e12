/*
 * When the identity option in the verification dialog is tapped, the dialog's base handling runs
 * first. The identity page is then opened through the router, started from the start-show
 * activity.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

/**
 * 去实名认证
 */
class PersonVerifyListener extends PersonVerifyDialog.RoomCallbackBase {
    final BaseStartShowActivity activity;

    PersonVerifyListener(BaseStartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdentityClick() {
        super.onIdentityClick();
        ActivityRouter.of("IDENTITYACTIVITY").start(activity, null);
    }
}
