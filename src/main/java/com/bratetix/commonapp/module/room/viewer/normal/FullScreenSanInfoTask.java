/*
 * Runnable that shows one SAN message as a fly message, passing the extra data, message text,
 * sender id and state from SANInfo.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class FullScreenSanInfoTask implements Runnable {
    private final SANInfo info;
    final FullScreenPullActivity activity;

    FullScreenSanInfoTask(FullScreenPullActivity fullScreenPullActivity, SANInfo sANInfo) {
        this.activity = fullScreenPullActivity;
        this.info = sANInfo;
    }

    @Override
    public void run() {
        // 10 is Process.THREAD_PRIORITY_BACKGROUND, which lowers the priority of whichever thread
        // runs this task.
        Process.setThreadPriority(10);
        activity.showFlyMsg(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
