package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.dialog.emoji.EmojiSelectListener;

class EmojiListener extends EmojiSelectListener {
    private final FullScreenPullActivity activity;

    EmojiListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
