package com.bratetix.commonapp.module.message.chat;

/**
 * The server's answer to one gift sent from a chat.
 */
public class GiftSendHttpResult {
    public boolean success;
}
