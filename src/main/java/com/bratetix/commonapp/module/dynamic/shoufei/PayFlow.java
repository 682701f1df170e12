package com.bratetix.commonapp.module.dynamic.shoufei;

import android.app.Activity;
import android.app.AlertDialog;

import com.bratetix.commonapp.R;

/**
 * After a buy's answer (isPaid, as RefreshRunnable passes it after a granted and a refused buy alike)
 * shows nothing more: the row unlocks, or the refusal was shown. Unpaid, it tells the balance is short;
 * confirming tells the callback.
 */
public class PayFlow {
    private final Activity activity;

    public PayFlow(Activity activity) {
        this.activity = activity;
    }

    public void show(boolean isPaid, PayCallback callback) {
        if (isPaid) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dynamic_pay_short)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm())
                .show();
    }

    public abstract static class PayCallback {
        public abstract void onConfirm();
    }
}
