package com.bratetix.commonapp.module.message.chat;

/**
 * Posted when the user confirms clearing the chat history in the chat settings.
 */
public class ChatClearEvent {
}
