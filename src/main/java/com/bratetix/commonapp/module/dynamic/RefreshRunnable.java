/*
 * Runs the presenter's post-purchase refresh on a new thread. It first gives that thread its own
 * Looper, then loops on it so that messages queued there are handled.
 */
package com.bratetix.commonapp.module.dynamic;

import android.os.Looper;

class RefreshRunnable implements Runnable {
    final BuyDynamicCallback callback;

    RefreshRunnable(BuyDynamicCallback buyDynamicCallback) {
        this.callback = buyDynamicCallback;
    }

    @Override
    public void run() {
        Looper.prepare();
        DynamicActionManager dynamicActionManager = this.callback.presenter;
        dynamicActionManager.refreshAfterBuy(this.callback.activity, true);
        Looper.loop();
    }
}
