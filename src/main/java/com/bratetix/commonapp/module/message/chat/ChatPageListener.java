package com.bratetix.commonapp.module.message.chat;

/**
 * Chat listener for ChatActivity: closing the chat closes the screen.
 */
class ChatPageListener extends ChatFragmentListener {
    final ChatActivity activity;

    ChatPageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
