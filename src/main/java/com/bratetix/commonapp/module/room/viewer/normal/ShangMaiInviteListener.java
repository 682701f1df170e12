package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.popup.mic.MicConfirmDialog;

class ShangMaiInviteListener extends MicConfirmDialog.Listener {
    private final FullScreenPullActivity activity;
    private final String userid;

    ShangMaiInviteListener(FullScreenPullActivity activity, String userid) {
        this.activity = activity;
        this.userid = userid;
    }
}
