/*
 * Binds a ShouHuListView.Listener to the activity passed in; no callback is overridden here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;

class ShouHuListListener extends ShouHuListView.Listener {
    private final FullScreenPullActivity activity;

    ShouHuListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
