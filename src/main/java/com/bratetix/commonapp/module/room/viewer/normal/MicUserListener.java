package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.popup.mic.MicUserDialog;

class MicUserListener extends MicUserDialog.MicDialogListener {
    private final FullScreenPullActivity activity;

    MicUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
