package com.bratetix.commonapp.module.message.activity;

import com.bratetix.smack.db.table.Conversation;

/**
 * Asks the message list to delete a conversation (posted on a long press).
 */
public class DeleteConversationReq {
    public Conversation conversation;
}
