/*
 * Carries a parsed RoomInfo to the UI thread and passes it to the activity's checkXuanJue,
 * reaching the activity through the callback that created this task.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.pojo.room.RoomInfo;

class RoomInfoUiTask implements Runnable {

    final CreateRoomCallback outer;
    final RoomInfo info;

    RoomInfoUiTask(CreateRoomCallback outer,RoomInfo info) {
       this.outer=outer;
       this.info=info;
    }

    @Override
    public void run() {
        outer.activity.checkXuanJue(info);
    }
}
