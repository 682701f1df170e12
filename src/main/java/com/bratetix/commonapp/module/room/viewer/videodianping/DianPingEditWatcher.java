/*
 * Keeps the activity's bottom margin in step with the soft keyboard. The margin becomes the
 * reported keyboard height when the keyboard shows and goes back to zero when it hides.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.widget.view.edit.EditTextWatcher;

class DianPingEditWatcher extends EditTextWatcher {

    final VideoRoomDianPingActivity activity;

    DianPingEditWatcher(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onKeyboardShow(int keyboardHeight) {
        super.onKeyboardShow(keyboardHeight);
        // The comment bar rides on top of the keyboard.
        activity.setBottomMargin(keyboardHeight);
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.setBottomMargin(0);
    }
}
