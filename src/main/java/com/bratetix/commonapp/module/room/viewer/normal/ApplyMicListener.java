/*
 * On confirm, applies for a mic seat with the user's own number; cancel keeps the base no-op.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.mic.MicConfirmDialog;

/**
 * 确认申请上麦：申请带上自己的号，进排麦列表
 */
class ApplyMicListener extends MicConfirmDialog.Listener {
    private final FullScreenPullActivity activity;

    ApplyMicListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Either path or both may carry the request: the singleton when it is running, and the
        // screen's own service when it is set.
        if (RoomService.isRunning()) {
            RoomService.getInstance().applyMic(activity.userCache.usernumber);
        }
        if (activity.roomService != null) {
            activity.roomService.applyMic(activity.userCache.usernumber);
        }
    }
}
