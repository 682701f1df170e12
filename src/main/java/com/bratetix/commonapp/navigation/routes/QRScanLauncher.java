/*
 * Opens QRScanActivity by pointing the caller's intent at it, keeping its extras. With a null
 * intent, an empty one is created first, so the scan screen still opens.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.qrcode.QRScanActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class QRScanLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, QRScanActivity.class);
        fromActivity.startActivity(data);
    }
}
