/*
 * Binds an InfoPopup.Listener to the activity passed in; no callback is overridden.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.popup.InfoPopup;

class TipListener extends InfoPopup.Listener {
    private final FullScreenPullActivity activity;

    TipListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
