/*
 * Keeps the viewer screen as a RoomBindHelper listener but overrides no callback, so the inherited
 * behaviour applies unchanged.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.helper.bind.RoomBindHelper;

class UserListDialogListener extends RoomBindHelper.Listener {
    private final FullScreenPullActivity activity;

    UserListDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
