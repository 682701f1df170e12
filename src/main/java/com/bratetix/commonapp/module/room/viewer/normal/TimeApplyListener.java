/*
 * Binds a LikeYyDialog.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;

class TimeApplyListener extends LikeYyDialog.Listener {
    private final FullScreenPullActivity activity;

    TimeApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
