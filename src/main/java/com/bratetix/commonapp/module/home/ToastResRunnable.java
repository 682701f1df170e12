/*
 * Runnable that looks up a string resource through the Flutter activity and shows it as a short
 * toast; a missing resource or any other exception is logged under the BaseFlutterActivity tag
 * instead of being thrown.
 */
package com.bratetix.commonapp.module.home;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ToastResRunnable implements Runnable {
    final BaseFlutterActivity activity;
    final int resId;

    ToastResRunnable(BaseFlutterActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication())
                    .showShort(activity.getResources().getString(resId));
        } catch (Exception e) {
            Log.e("BaseFlutterActivity", "showToastShort: ", e);
        }
    }
}
