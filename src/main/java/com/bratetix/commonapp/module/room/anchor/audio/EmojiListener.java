/*
 * Sends the tag of a picked emoji to the room after the base selection handler runs, through the
 * running RoomService and through connectHelper when it is set; the two checks are independent.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSelectListener;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

class EmojiListener extends EmojiSelectListener {
    final AudioPushActivity activity;

    EmojiListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(EmojiSvgaItem item) {
        super.onEmojiSelected(item);

        if (RoomService.isRunning()) {
            RoomService.getInstance().sendEmoji(item.tag);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendEmoji(item.tag);
        }
    }
}
