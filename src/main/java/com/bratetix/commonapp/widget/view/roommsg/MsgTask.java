/*
 * Subclasses supply buildItem. run saves the row with saveTempMsg, then appends it to pendingMsgs
 * while holding the RoomMsgRL lock, the same lock PendingTask takes before removing.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.Html;

/**
 * 消息任务的共同部分：把一条消息转成列表行并放入等待队列
 */
abstract class MsgTask implements Runnable {
    final RoomMsgRL rl;

    MsgTask(RoomMsgRL rl) {
        this.rl = rl;
    }

    abstract RoomMsgItem buildItem();

    @Override
    public void run() {
        RoomMsgItem item = buildItem();
        RoomMsgRL.saveTempMsg(rl, item);
        synchronized (rl) {
            RoomMsgRL.queuePendingMsg(rl, item);
        }
    }

    static RoomMsgItem sysItem(int type, String content) {
        RoomMsgItem item = new RoomMsgItem();
        item.type = type;
        // A null content yields an empty row.
        item.content = Html.fromHtml(content == null ? "" : content);
        return item;
    }
}
