/*
 * Pay-flow callback that opens the activity routed as BALANCEACTIVITY on confirm, unless the
 * isPaid flag passed at construction is true.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;

import com.bratetix.commonapp.module.dynamic.shoufei.PayFlow;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

class BalanceRedirectCallback extends PayFlow.PayCallback {
    final Activity activity;
    final boolean isPaid;
    final DynamicActionManager presenter;

    BalanceRedirectCallback(DynamicActionManager dynamicActionManager, boolean isPaid, Activity activity) {
        this.presenter = dynamicActionManager;
        this.isPaid = isPaid;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // When isPaid is true, confirming does nothing.
        if (!this.isPaid) {
            ActivityRouter.of("BALANCEACTIVITY").start(this.activity, null);
        }
    }
}
