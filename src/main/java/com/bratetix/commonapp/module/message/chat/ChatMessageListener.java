/*
 * Passes a tapped chat row, after the base class has handled it, to the fragment's chatHelper,
 * which decides what that message does.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.adapter.ChatTableListener;
import com.bratetix.smack.db.table.ChatTable;

class ChatMessageListener extends ChatTableListener {
    final ChatFragment chatFragment;

    ChatMessageListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onItemClick(ChatTable table) {
        super.onItemClick(table);
        chatFragment.chatHelper.handleMessage(table);
    }
}
