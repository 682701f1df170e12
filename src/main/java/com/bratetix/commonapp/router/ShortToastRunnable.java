/*
 * Short-duration counterpart of LongToastRunnable: ToastHelper posts it to the UI thread, where it
 * shows the stored message through the application's ToastManager and logs, rather than rethrows,
 * any exception.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ShortToastRunnable implements Runnable {
    final ToastHelper helper;
    final Activity activity;
    final String message;

    ShortToastRunnable(ToastHelper helper, Activity activity, String message) {
        this.helper = helper;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication()).showShort(message);
        } catch (Exception e) {
            Log.e(ToastHelper.TAG, "showToastShort: ", e);
        }
    }
}
