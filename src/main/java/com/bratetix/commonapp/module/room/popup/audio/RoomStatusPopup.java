/*
 * Holds only a callback type with two empty hooks, onStatusChange and onShowSelfInfo.
 */
package com.bratetix.commonapp.module.room.popup.audio;

/**
 * 语音房的房间状态弹窗：只有它的回调在树里（RoomStatusListener），弹窗本身无处创建
 */
public class RoomStatusPopup {

    public static class Listener {
        public void onStatusChange() {
        }

        public void onShowSelfInfo() {
        }
    }
}
