package com.bratetix.commonapp.module.message.chat;

/**
 * A gift message was tapped; the chat screen plays that gift's animation again.
 */
public class GiftItemEvent {
    public String giftId;
}
