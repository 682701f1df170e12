/*
 * Retargets the caller's intent to ShouHuListHalfActivity and starts it, forwarding all its
 * extras. When null is passed, an empty intent is created so the launch still happens.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuListHalfActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class ShouHuListHalfLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, ShouHuListHalfActivity.class);
        fromActivity.startActivity(data);
    }
}
