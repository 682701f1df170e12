package com.bratetix.commonapp.module.juben.pojo;

import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;

/**
 * "Invite" was tapped on the famous writer at position in the list.
 */
public class ClickInviteMingShiEvent {
    public CompanyItem item;
    public int position;
}
