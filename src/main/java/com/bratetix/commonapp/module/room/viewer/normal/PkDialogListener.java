/*
 * Binds a PkDialog.PkEndCallback to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.pk.PkDialog;

class PkDialogListener extends PkDialog.PkEndCallback {
    private final FullScreenPullActivity activity;

    PkDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
