/*
 * Binds a RoomUserDialog.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.RoomUserDialog;

class RoomDialogListener extends RoomUserDialog.Listener {
    private final FullScreenPullActivity activity;

    RoomDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
