/*
 * Posts an event with notifyStatus 2 and no row, so the list only trims. Nothing in rl is read or
 * changed.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import org.greenrobot.eventbus.EventBus;

/**
 * 只让列表按当前高度和条数重新整理
 */
class RefreshTask implements Runnable {
    final RoomMsgRL rl;

    RefreshTask(RoomMsgRL rl) {
        this.rl = rl;
    }

    @Override
    public void run() {
        MsgListChangeData data = new MsgListChangeData();
        data.notifyStatus = 2;
        EventBus.getDefault().post(data);
    }
}
