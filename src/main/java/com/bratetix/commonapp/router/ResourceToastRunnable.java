/*
 * Shows a short toast whose text is looked up from a string resource id at run time on the UI
 * thread. A bad id or any toast failure is caught and logged under ToastHelper.TAG rather than
 * thrown.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ResourceToastRunnable implements Runnable {
    final ToastHelper helper;
    final Activity activity;
    final int resId;

    ResourceToastRunnable(ToastHelper helper, Activity activity, int resId) {
        this.helper = helper;
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication()).showShort(activity.getResources().getString(resId));
        } catch (Exception e) {
            Log.e(ToastHelper.TAG, "showToastShort: ", e);
        }
    }
}
