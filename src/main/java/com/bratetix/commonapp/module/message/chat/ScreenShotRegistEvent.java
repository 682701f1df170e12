package com.bratetix.commonapp.module.message.chat;

/**
 * Posted when a limited-view picture starts showing, so screenshots of it can be noticed.
 */
public class ScreenShotRegistEvent {
    public int itemPosition;
}
