/*
 * Holds one SANInfo message. When run, it drops the running thread to background priority and adds
 * the message to the activity as a fly message, passing its extra, text, sender id and state.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class DianPingSanInfoRunnable implements Runnable {

    final VideoRoomDianPingActivity activity;
    final SANInfo info;

    DianPingSanInfoRunnable(VideoRoomDianPingActivity activity, SANInfo sanInfo) {
        this.activity = activity;
        this.info = sanInfo;
    }

    @Override
    public void run() {
        // The priority is set on whatever thread runs this and stays at that level afterwards.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.addFlyMsg(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
