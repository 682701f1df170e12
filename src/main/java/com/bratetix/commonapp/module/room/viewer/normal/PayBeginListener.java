/*
 * Binds a PayBeginDialog.Listener to the activity and to the PayBeginTipShowData it was created
 * with; both are final and no callback is overridden.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;

class PayBeginListener extends PayBeginDialog.Listener {
    private final FullScreenPullActivity activity;
    private final PayBeginTipShowData data;

    PayBeginListener(FullScreenPullActivity activity, PayBeginTipShowData data) {
        this.activity = activity;
        this.data = data;
    }
}
