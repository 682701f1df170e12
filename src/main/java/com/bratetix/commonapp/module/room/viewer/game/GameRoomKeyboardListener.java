/*
 * Keeps the edit box and message list positioned around the soft keyboard, and shows the
 * non-full-screen game view again once the keyboard closes.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.edit.EditTextWatcher;

class GameRoomKeyboardListener extends EditTextWatcher {
    private final GameRoomActivity activity;

    GameRoomKeyboardListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    @Override
    public void onKeyboardShow(int i) {
        super.onKeyboardShow(i);
        activity.roomEditView.setEditBottom(i);
        // Example: keyboard 800 px, edit view 120, bottom bar 100 gives -800 + (120 - 100) = -780.
        activity.msgListView.setBottomOffset(-i + (activity.roomEditView.getViewHeight() - activity.bottomBar.getViewHeight()));
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.roomEditView.setEditBottom(0);
        activity.msgListView.setBottomOffset(0);
        if (activity.gameView.isGameShowing() && !activity.gameView.isFullScreen()) {
            activity.showGameView();
        }
    }
}
