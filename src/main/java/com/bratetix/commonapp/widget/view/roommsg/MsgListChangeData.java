package com.bratetix.commonapp.widget.view.roommsg;

/**
 * 消息列表变化：notifyStatus 0 追加 roomMsgItem，1 刷新 notifyIndex，其他只裁剪
 */
public class MsgListChangeData {
    public int notifyStatus;
    public int notifyIndex;
    public RoomMsgItem roomMsgItem;
}
