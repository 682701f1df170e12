/*
 * pwdchanged is a primitive boolean, false when unset, beside the pwdnew string.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RoomSettingInfo implements Serializable {
    public String roomprofile;
    public String fileshare;
    public boolean pwdchanged;
    public String pwdnew;
}
