/*
 * Binds a NormalFlyMsgView.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

class NormalFlyListener extends NormalFlyMsgView.Listener {
    private final FullScreenPullActivity activity;

    NormalFlyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
