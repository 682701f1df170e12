/*
 * One friend top item: name, type, defaulton and a selected state.
 */
package com.bratetix.commonapp.pojo.user.friend;

import java.io.Serializable;

public class FriendTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public boolean selected;
}
