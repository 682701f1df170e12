/*
 * An event object that holds one text value in txt.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

public class SendGiftEvent {
    public String txt;
}
