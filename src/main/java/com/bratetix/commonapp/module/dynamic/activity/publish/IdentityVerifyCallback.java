/*
 * Reacts to the buttons of the person-verify dialog for a BaseActivity. Choosing identity opens
 * the route named IDENTITYACTIVITY, and cancelling may close the activity depending on three flags
 * fixed at construction.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

/**
 * 跳转认证的回调
 */
class IdentityVerifyCallback extends PersonVerifyDialog.RoomCallbackBase {
    final BaseActivity activity;
    final boolean finishOnFirst;
    final boolean finishOnSecond;
    final boolean finishOnThird;

    IdentityVerifyCallback(BaseActivity activity, boolean finishOnFirst, boolean finishOnSecond, boolean finishOnThird) {
        this.activity = activity;
        this.finishOnFirst = finishOnFirst;
        this.finishOnSecond = finishOnSecond;
        this.finishOnThird = finishOnThird;
    }

    @Override
    public void onIdentityClick() {
        super.onIdentityClick();
        // The base handler runs first, and the route is started with no extra intent data.
        ActivityRouter.of("IDENTITYACTIVITY").start(activity, null);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Any one true flag finishes the activity, so the three branches act alike; with all three
        // false, cancelling leaves the activity open.
        if (finishOnFirst) {
            activity.finish();
        } else if (finishOnSecond) {
            activity.finish();
        } else if (finishOnThird) {
            activity.finish();
        }
    }
}
