/*
 * Blacklist-panel listener holding its room screen; every callback keeps the base class behaviour.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class BlackUserListener extends BlackUserRL.Listener {
    private final FullScreenPullActivity activity;

    BlackUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
