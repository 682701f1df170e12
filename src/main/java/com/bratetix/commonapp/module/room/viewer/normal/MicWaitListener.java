package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

class MicWaitListener extends MicWaitUserRL.Listener {
    private final FullScreenPullActivity activity;

    MicWaitListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
