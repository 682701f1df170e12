/*
 * Passes BackHandler back events to RoomNoFriendMessageActivity.handleBack, which keeps the
 * back-press decision inside that activity.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendBackListener extends BackHandler.Listener {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendBackListener(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.handleBack();
    }
}
