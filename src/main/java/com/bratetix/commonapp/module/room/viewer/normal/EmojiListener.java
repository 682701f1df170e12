package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSelectListener;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.live.entity.PublicMsg;

/**
 * Sends the emoji picked in the emoji panel to the room, as sendRandomEmoji does.
 */
class EmojiListener extends EmojiSelectListener {
    private final FullScreenPullActivity activity;

    EmojiListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(EmojiSvgaItem item) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendEmoji(item.tag);
        }
        if (activity.roomService != null) {
            activity.roomService.sendEmoji(item.tag);
        }
        // The room passes the emoji to the others only, so the sender's own line is shown here.
        PublicMsg msg = new PublicMsg();
        msg.setFromid(activity.userCache.userid);
        msg.setFromname(activity.userCache.nickname);
        msg.setContent(item.tag);
        activity.onPublicMsg(msg);
    }
}
