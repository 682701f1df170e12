/*
 * Holds one pending gift send's display data until its server result arrives.
 */
package com.bratetix.commonapp.module.message.chat;

public class GiftSendInfo {
    public String giftId;
    public String giftName;
    public String giftIcon;
    public String giftNum;
}
