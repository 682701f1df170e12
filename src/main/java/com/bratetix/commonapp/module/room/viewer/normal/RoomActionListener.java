/*
 * Binds a RoomActionDialog.Listener to the activity passed in; no callback is overridden here at
 * all.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.popup.action.RoomActionDialog;

class RoomActionListener extends RoomActionDialog.Listener {
    private final FullScreenPullActivity activity;

    RoomActionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
