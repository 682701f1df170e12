/*
 * Carries one public from_userid string and no other state.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RoomMicInviteEvent implements Serializable {
    public String from_userid;
}
