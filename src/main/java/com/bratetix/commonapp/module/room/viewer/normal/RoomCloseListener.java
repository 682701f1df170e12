/*
 * Binds a RoomCloseView.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.RoomCloseView;

class RoomCloseListener extends RoomCloseView.Listener {
    private final FullScreenPullActivity activity;

    RoomCloseListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
