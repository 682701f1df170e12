package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.LianMaiApplyDialog;

class LianMaiApplyListener extends LianMaiApplyDialog.Listener {
    private final FullScreenPullActivity activity;

    LianMaiApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
