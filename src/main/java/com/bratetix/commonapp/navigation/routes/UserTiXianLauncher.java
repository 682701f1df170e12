/*
 * Starts UserTiXianActivityNew using the caller's intent, so its extras reach the screen. When
 * null is passed, an empty intent is created first; setClass overrides any component already set.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.shouyi.UserTiXianActivityNew;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class UserTiXianLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, UserTiXianActivityNew.class);
        fromActivity.startActivity(data);
    }
}
