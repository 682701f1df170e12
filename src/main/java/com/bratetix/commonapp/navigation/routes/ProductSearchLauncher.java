/*
 * Starts ProductSearchActivity using the caller's intent and its extras. When the intent is null,
 * a fresh empty one is created, and setClass replaces any component already on it.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.yushang.activity.search.ProductSearchActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class ProductSearchLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, ProductSearchActivity.class);
        fromActivity.startActivity(data);
    }
}
