/*
 * A Runnable that keeps the activity and the HBFInfo it was built with, both fixed at construction
 * in final fields.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.HBFInfo;

class HbfTask implements Runnable {
    private final FullScreenPullActivity activity;
    private final HBFInfo hbfInfo;

    HbfTask(FullScreenPullActivity activity, HBFInfo hbfInfo) {
        this.activity = activity;
        this.hbfInfo = hbfInfo;
    }

    @Override
    public void run() {
    }
}
