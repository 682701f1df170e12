/*
 * Binds a LianMaiPkView.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;

class LianMaiPkListener extends LianMaiPkView.Listener {
    private final FullScreenPullActivity activity;

    LianMaiPkListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
