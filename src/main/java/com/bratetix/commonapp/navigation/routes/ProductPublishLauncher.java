/*
 * Opens FaBuActivity by setting it as the caller's intent target, which forwards every extra. A
 * null intent is replaced with an empty Intent so the launch always proceeds.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.yushang.activity.product.FaBuActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class ProductPublishLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, FaBuActivity.class);
        fromActivity.startActivity(data);
    }
}
