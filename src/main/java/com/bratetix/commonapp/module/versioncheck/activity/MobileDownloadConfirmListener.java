/*
 * Connects the mobile-data warning dialog to the update screen: when the user confirms, it calls
 * the activity's startDownload, even though the device is not on Wi-Fi.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.module.network.NetworkTipDialog;

class MobileDownloadConfirmListener extends NetworkTipDialog.ConfirmListener {
    final VersionUpdateActivity activity;

    MobileDownloadConfirmListener(VersionUpdateActivity versionUpdateActivity) {
        activity = versionUpdateActivity;
    }

    @Override
    public void onConfirm() {
        activity.startDownload();
    }
}
