/*
 * Builds the row as PublicMsgTask does, saves it with saveTempMsg, then posts it on EventBus at
 * once. notifyStatus stays 0, the append case, and no lock is taken because pendingMsgs is never
 * touched.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.PublicMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * 公聊消息不经等待队列，直接加到列表
 */
class DirectPublicMsgTask extends PublicMsgTask {

    DirectPublicMsgTask(RoomMsgRL rl, PublicMsg msg) {
        super(rl, msg);
    }

    @Override
    public void run() {
        MsgListChangeData data = new MsgListChangeData();
        data.roomMsgItem = buildItem();
        RoomMsgRL.saveTempMsg(rl, data.roomMsgItem);
        EventBus.getDefault().post(data);
    }
}
