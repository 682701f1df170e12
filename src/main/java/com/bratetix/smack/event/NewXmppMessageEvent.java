package com.bratetix.smack.event;

/**
 * Posted by SmackManager after an incoming chat or group message has been stored.
 */
public class NewXmppMessageEvent {
}
