/*
 * Binds a RoomWebRL.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;

class RoomWebListener extends RoomWebRL.Listener {
    private final FullScreenPullActivity activity;

    RoomWebListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
