package com.bratetix.smack.event;

import com.bratetix.smack.db.table.ChatTable;

/**
 * Posted by SmackManager after an incoming chat or group message has been stored, or with the
 * message in failed when it could not be sent.
 */
public class NewXmppMessageEvent {
    public ChatTable failed;
}
