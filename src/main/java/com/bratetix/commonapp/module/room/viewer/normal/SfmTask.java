/*
 * A Runnable that keeps the activity and the SFMInfo it was built with, both fixed at construction
 * in final fields.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.SFMInfo;

class SfmTask implements Runnable {
    private final FullScreenPullActivity activity;
    private final SFMInfo sfmInfo;

    SfmTask(FullScreenPullActivity activity, SFMInfo sfmInfo) {
        this.activity = activity;
        this.sfmInfo = sfmInfo;
    }

    @Override
    public void run() {
    }
}
