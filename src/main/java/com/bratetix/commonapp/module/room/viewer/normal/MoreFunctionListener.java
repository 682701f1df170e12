package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

class MoreFunctionListener extends MoreFunctionDialog.MoreFunctionMenuListener {
    private final FullScreenPullActivity activity;

    MoreFunctionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
