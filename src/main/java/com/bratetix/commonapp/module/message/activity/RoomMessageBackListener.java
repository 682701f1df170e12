/*
 * Forwards each back event from BackHandler to the owning RoomMessageActivity, which decides in
 * handleBack how to respond.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomMessageBackListener extends BackHandler.Listener {
    final RoomMessageActivity activity;

    RoomMessageBackListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.handleBack();
    }
}
