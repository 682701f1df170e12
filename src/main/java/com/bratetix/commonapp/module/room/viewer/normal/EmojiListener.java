package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSelectListener;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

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
    }
}
