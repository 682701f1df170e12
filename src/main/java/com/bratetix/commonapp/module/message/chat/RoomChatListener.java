/*
 * Connects the chat fragment to RoomChatActivity. Closing finishes the activity. An input height
 * change moves realLayout up by that height, so 300 gives a translationY of -300, and then returns
 * true.
 */
package com.bratetix.commonapp.module.message.chat;

class RoomChatListener extends ChatFragmentListener {
    final RoomChatActivity activity;

    RoomChatListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        super.onClose();
        activity.finish();
    }

    @Override
    public boolean onInputHeightChanged(int inClineLayoutH) {
        super.onInputHeightChanged(inClineLayoutH);
        activity.realLayout.setTranslationY(-inClineLayoutH);
        return true;
    }
}
