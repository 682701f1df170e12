/*
 * On confirm, hands the adapter's selectedItem to its openDynamic; selectedItem must be set by
 * then, as a null item makes the tap do nothing.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.shoufei.PayUnlockDialog;

/**
 * Buys the dynamic the pay dialog was shown for.
 */
class PayDialogListener extends PayUnlockDialog.PayListener {
    final DynamicAdapter adapter;

    PayDialogListener(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPay() {
        if (adapter.selectedItem != null) {
            adapter.openDynamic(adapter.selectedItem);
        }
    }
}
