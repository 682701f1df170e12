/*
 * Gives screens one place to show toasts from any thread: each public method resolves its text and
 * hands a toast runnable to the activity's runOnUiThread.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

public class ToastHelper {

    protected static final String TAG = "BaseHelper";

    /**
     * A null or empty message falls back to the generic success string, so a server message can be
     * passed straight through.
     */
    public void showToastOrSuccess(Activity activity, String msg) {
        if (StringUtil.isEmptyOrNull(msg)) {
            showLongToast(activity, activity.getResources().getString(R.string.module_base_api_success));
        } else {
            showLongToast(activity, msg);
        }
    }

    public void showNetworkError(Activity activity) {
        // The string resource is resolved on the calling thread before posting; only the toast
        // itself waits for the UI thread.
        showLongToast(activity, activity.getResources().getString(R.string.module_base_net_exception));
    }

    public void showShortToast(Activity activity, String msg) {
        activity.runOnUiThread(new ShortToastRunnable(this, activity, msg));
    }

    public void showLongToast(Activity activity, String msg) {
        activity.runOnUiThread(new LongToastRunnable(this, activity, msg));
    }

    public void showJsonError(Activity activity) {
        showLongToast(activity, activity.getResources().getString(R.string.module_base_json_exception));
    }

    public void showResToast(Activity activity, int resId) {
        // Unlike the other methods, here the resource id is resolved inside the runnable, on the
        // UI thread.
        activity.runOnUiThread(new ResourceToastRunnable(this, activity, resId));
    }
}
