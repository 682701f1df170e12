/*
 * A holder class whose only member is a nested listener base class. A subclass overrides just the
 * callbacks it handles, and the others stay no-ops.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

/**
 * 语音房主播的麦上用户对话框：只有它的回调在树里（UserActionListener），对话框本身无处创建
 */
public class MicUserDialog {

    /**
     * Each callback receives ids and values as strings, apart from the booleans for speaking
     * status and for adding versus removing.
     */
    public static class MicDialogListener {
        public void onMicUserClick(String micUserId) {
        }

        public void onMicSelected(String micUserId) {
        }

        public void onSendMessage(String content) {
        }

        public void onShowUserInfo(String userId) {
        }

        public void onSpeakStatusChanged(String userid, boolean status) {
        }

        public void onClearPoint(String micUserId, String pointNum) {
        }

        public void onMicChange(String micUserId, String micNum, boolean isAdd) {
        }
    }
}
