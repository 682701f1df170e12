package com.bratetix.commonapp.module.message.activity.group.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * userid's friends as selectable users; list is null when there are none.
 */
public class SelectUserListData implements Serializable {
    public String userid;
    public ArrayList<SelectUser> list;
}
