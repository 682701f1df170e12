/*
 * Binds a RoomLQAdvListView.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

class LqAdvListener extends RoomLQAdvListView.Listener {
    private final FullScreenPullActivity activity;

    LqAdvListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
