/*
 * Binds a MarryLoveView.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;

class MarryListener extends MarryLoveView.Listener {
    private final FullScreenPullActivity activity;

    MarryListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
