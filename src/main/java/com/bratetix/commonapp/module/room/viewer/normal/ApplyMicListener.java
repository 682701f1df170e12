package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.popup.mic.MicConfirmDialog;

class ApplyMicListener extends MicConfirmDialog.Listener {
    private final FullScreenPullActivity activity;

    ApplyMicListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
