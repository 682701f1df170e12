package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.config.router.ActivityRouter;
import com.bratetix.commonapp.module.room.dialog.PersonVerifyDialog;

/**
 * Identity-verification dialog actions. A click opens the identity page, and cancel does only the
 * base handling.
 */
class IdentityCallback extends PersonVerifyDialog.RoomCallbackBase {
    final HomeActivity activity;

    IdentityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdentityClick() {
        super.onIdentityClick();
        ActivityRouter.build("IDENTITYACTIVITY").navigation(activity, null);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
