package com.bratetix.commonapp.module.message;

/**
 * The current user's unread chat messages, over all conversations.
 */
public class TotalUnReadData {
    public int unread;
}
