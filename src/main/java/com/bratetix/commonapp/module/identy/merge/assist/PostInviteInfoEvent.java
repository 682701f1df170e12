package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * Result of saving the invitation info (v5/apply/inviteInfo, method upload).
 */
public class PostInviteInfoEvent {
    public int hashCode;
    public boolean result;
}
