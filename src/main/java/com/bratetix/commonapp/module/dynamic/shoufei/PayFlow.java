package com.bratetix.commonapp.module.dynamic.shoufei;

import android.app.Activity;
import android.app.AlertDialog;

import com.bratetix.commonapp.R;

/**
 * After a purchase: tells the buyer it is done, or that the balance is short; confirming tells the
 * callback.
 */
public class PayFlow {
    private final Activity activity;

    public PayFlow(Activity activity) {
        this.activity = activity;
    }

    public void show(boolean isPaid, PayCallback callback) {
        int message = isPaid ? R.string.dynamic_pay_done : R.string.dynamic_pay_short;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm())
                .show();
    }

    public abstract static class PayCallback {
        public abstract void onConfirm();
    }
}
