/*
 * Binds a LikeYyPanel.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.panel.LikeYyPanel;

class LikeYyListener extends LikeYyPanel.Listener {
    private final FullScreenPullActivity activity;

    LikeYyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
