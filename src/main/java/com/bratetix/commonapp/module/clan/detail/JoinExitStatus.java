package com.bratetix.commonapp.module.clan.detail;

/**
 * Posted when a request to join or leave family clanid has been accepted.
 */
public class JoinExitStatus {
    public String clanid;
    public boolean success;
}
