/*
 * Binds a RoomDaHelper.Listener to the activity passed in; none of its callbacks is overridden
 * here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.hbq.RoomDaHelper;

class HbqDialogListener extends RoomDaHelper.Listener {
    private final FullScreenPullActivity activity;

    HbqDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
