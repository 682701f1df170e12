package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.taglive.TagLiveWithActvity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class TagLiveLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, TagLiveWithActvity.class);
        fromActivity.startActivity(data);
    }
}
