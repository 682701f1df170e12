package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * The saved invitation info (v5/apply/inviteInfo, method get), as the server's JSON data.
 */
public class GetInviteInfoEvent {
    public int hashCode;
    public String data;
}
