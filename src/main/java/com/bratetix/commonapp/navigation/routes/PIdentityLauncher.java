/*
 * Opens IdentityActivity after putting ISALIAUTH=true into the caller's intent, so that flag is
 * set even when the caller passed null, which is replaced by a new empty intent. Any ISALIAUTH
 * value the caller set is overwritten.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.identy.IdentityActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class PIdentityLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        // The second verification is IdentityActivity's Alipay path.
        data.putExtra("ISALIAUTH", true);
        data.setClass(fromActivity, IdentityActivity.class);
        fromActivity.startActivity(data);
    }
}
