/*
 * Binds a RoomBindTask.Listener to the activity passed in; no callback is overridden here at all.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.helper.bind.RoomBindTask;

class ShangMaiDialogListener extends RoomBindTask.Listener {
    private final FullScreenPullActivity activity;

    ShangMaiDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
