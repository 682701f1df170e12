/*
 * Hides the activity's cover view by setting it to GONE, so it no longer takes layout space. As a
 * Runnable it can be posted or delayed on a handler.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import android.view.View;

class DianPingHideViewRunnable implements Runnable {
    final VideoRoomDianPingActivity activity;

    DianPingHideViewRunnable(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void run() {
        activity.coverView.setVisibility(View.GONE);
    }
}
