package com.bratetix.commonapp.module.message.chat.adapter;

import com.bratetix.smack.db.table.ChatTable;

/**
 * Told when a message row of the chat list is tapped.
 */
public class ChatTableListener {
    public void onItemClick(ChatTable table) {
    }
}
