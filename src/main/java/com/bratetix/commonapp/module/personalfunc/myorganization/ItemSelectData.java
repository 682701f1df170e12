package com.bratetix.commonapp.module.personalfunc.myorganization;

import com.bratetix.commonapp.pojo.myorganization.OrganizationTopItem;

import java.io.Serializable;

/**
 * Payload posted on the event bus when a tab in OrganizationTopView is tapped.
 */
public class ItemSelectData implements Serializable {
    public int position;
    public OrganizationTopItem item;
}
