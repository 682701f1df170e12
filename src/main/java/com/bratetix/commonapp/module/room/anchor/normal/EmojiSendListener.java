/*
 * Emoji picker callback that sends the chosen item's tag to the room on two channels: the
 * RoomService singleton when it is running, and the activity's roomConnection when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSelectListener;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

class EmojiSendListener extends EmojiSelectListener {
    final FullScreenPushActivity activity;

    EmojiSendListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiClick(EmojiSvgaItem emojiSvgaItem) {
        super.onEmojiClick(emojiSvgaItem);
        // The two checks are independent. When both channels are available, the tag goes out once
        // on each.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendEmoji(emojiSvgaItem.tag);
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.sendEmoji(emojiSvgaItem.tag);
        }

    }
}
