/*
 * Binds a LianMaiDialog.MarryMicListener to the activity; it differs from LikeYyListener only by
 * letter case and overrides nothing.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;

class LikeyyListener extends LianMaiDialog.MarryMicListener {
    private final FullScreenPullActivity activity;

    LikeyyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
