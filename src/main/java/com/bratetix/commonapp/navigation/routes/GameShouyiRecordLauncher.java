/*
 * Starts GameShouyiRecordActivity using the caller's intent and any extras on it. When the intent
 * is null, an empty one is created, and setClass replaces any component already set.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord.GameShouyiRecordActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class GameShouyiRecordLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, GameShouyiRecordActivity.class);
        fromActivity.startActivity(data);
    }
}
