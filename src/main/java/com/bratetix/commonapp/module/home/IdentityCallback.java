/*
 * Verify-dialog callback that, on an identity click, routes from the home activity to the
 * "IDENTITYACTIVITY" screen with null extras; cancel only runs the base class.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;

class IdentityCallback extends PersonVerifyDialog.RoomCallbackBase {
    final HomeActivity activity;

    IdentityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdentityClick() {
        super.onIdentityClick();
        ActivityRouter.of("IDENTITYACTIVITY").start(activity, null);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
