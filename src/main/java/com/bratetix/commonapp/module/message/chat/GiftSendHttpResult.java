package com.bratetix.commonapp.module.message.chat;

/**
 * The server's answer to one gift sent (from a chat or a room): whether it was paid, the server's
 * message, the sender's balance after it, and the hashCode of the sender that asked.
 */
public class GiftSendHttpResult {
    public boolean success;
    public String api_msg;
    public String fromyue;
    public int hashCode;
}
