package com.bratetix.commonapp.module.message.activity.group.entity;

import java.io.Serializable;

/**
 * A user or group that can be picked in a selection list.
 */
public class SelectUser implements Serializable {
    public boolean selected;
    public boolean canchange;
    public boolean isgroup;
    public String avatar;
    public String userid;
    public String usernumber;
    public String nickname;
}
