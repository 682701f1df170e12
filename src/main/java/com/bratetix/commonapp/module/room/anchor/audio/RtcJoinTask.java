/*
 * Joins the RTC room named by roomInfo.rtcroom as the cached user number, attaching a new
 * OwtObserver bound to the activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.RtcSettings;

class RtcJoinTask implements Runnable {

    final AudioPushActivity activity;

    RtcJoinTask(AudioPushActivity activity){
        this.activity =activity;
    }

    @Override
    public void run() {
        RtcSettings.getInstance().joinRoom(activity.roomInfo.rtcroom,activity.userCache.usernumber,new OwtObserver(activity));
    }
}
