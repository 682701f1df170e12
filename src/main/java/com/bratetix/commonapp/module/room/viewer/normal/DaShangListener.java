/*
 * Listener for the DaShang dialog that keeps its room screen and adds no overrides.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.game.DaShangDialog;

class DaShangListener extends DaShangDialog.Listener {
    private final FullScreenPullActivity activity;

    DaShangListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
