package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

/**
 * The room's bottom bar: the input line, the gift panel, the game list, the room's messages, sharing the room,
 * the emoji dialog, the audience list and leaving.
 */
class BottomIconListener extends RoomBottomIconView.RoomBottomIconListener {
    private final FullScreenPullActivity activity;

    BottomIconListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit() {
        activity.roomEditView.show();
    }

    @Override
    public void onGift() {
        activity.roomGiftView.animateTo(0, 300);
    }

    @Override
    public void onGame() {
        activity.showGameDialog();
    }

    @Override
    public void onPrivate() {
        activity.openRoomPrivate();
    }

    @Override
    public void onShare() {
        activity.shareRoomWithoutReport();
    }

    @Override
    public void onDtbq() {
        activity.showEmojiDialog();
    }

    @Override
    public void onMore() {
        activity.openMoreFunction();
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
