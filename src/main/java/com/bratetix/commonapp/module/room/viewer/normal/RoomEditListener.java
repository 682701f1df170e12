package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.live.entity.PublicMsg;

/**
 * Sends the typed line to the room, addressed to the anchor, on the shared service and on the
 * screen's own connection, each on its own guard.
 */
class RoomEditListener extends RoomEditView.RoomEditCallback {
    private final FullScreenPullActivity activity;

    RoomEditListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendChat(String content) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendChat(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, content, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomService != null) {
            activity.roomService.sendChat(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, content, activity.roomInfo.showid, activity.roomNumber);
        }
        // The room passes the line to the others only, so the sender's own line is shown here.
        PublicMsg msg = new PublicMsg();
        msg.setFromid(activity.userCache.userid);
        msg.setFromname(activity.userCache.nickname);
        msg.setContent(content);
        activity.onPublicMsg(msg);
    }
}
