/*
 * Runnable that shows the given text as a short toast through ToastManager; any exception is
 * logged under the BaseFlutterActivity tag instead of being thrown.
 */
package com.bratetix.commonapp.module.home;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ToastTextRunnable implements Runnable {

    final BaseFlutterActivity activity;
    final String text;

    ToastTextRunnable(BaseFlutterActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication())
                    .showShort(text);
        } catch (Exception e) {
            Log.e("BaseFlutterActivity", "showToastShort: ", e);
        }
    }
}
