/*
 * Route that opens MyQRCodeActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.qrcode.MyQRCodeActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class QRCodeLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // A null intent becomes a blank one, so the screen opens without extras.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, MyQRCodeActivity.class);
        fromActivity.startActivity(data);
    }
}
