/*
 * Binds a PkApplyDialog.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;

class PkApplyListener extends PkApplyDialog.Listener {
    private final FullScreenPullActivity activity;

    PkApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
