package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.pojo.clan.JiaZuItem;

/**
 * The detail of family clanid, posted when it has loaded.
 */
public class JiaZuDetailStatus {
    public String clanid;
    public JiaZuItem detail;
}
