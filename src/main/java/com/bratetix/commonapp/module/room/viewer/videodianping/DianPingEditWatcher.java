package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.widget.view.edit.EditTextWatcher;

class DianPingEditWatcher extends EditTextWatcher {

    final VideoRoomDianPingActivity activity;

    DianPingEditWatcher(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onTextEmpty() {
        super.onTextEmpty();
        // Both callbacks feed the same counter, so clearing the field shows 0.
        activity.updateTextNum(0);
    }

    @Override
    public void onTextLengthChanged(int s) {
        super.onTextLengthChanged(s);
        activity.updateTextNum(s);
    }
}
