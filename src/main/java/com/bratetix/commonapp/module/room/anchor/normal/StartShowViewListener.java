package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;

import com.bratetix.commonapp.module.room.anchor.start.StartShowView;

/**
 * The in-room start form is filled in: the show starts with its settings.
 */
class StartShowViewListener extends StartShowView.StartViewListener {
    final FullScreenPushActivity activity;

    StartShowViewListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Intent intent) {
        super.onStart(intent);
        activity.startFromStartView(intent);
    }
}
