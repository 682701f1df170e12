/*
 * One fan or followed entry: id, source, the related User and an isInvited flag.
 */
package com.bratetix.commonapp.pojo.user.friend;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class FanFavItem implements Serializable {
    public String id;
    public String source;
    public User user;
    public boolean isInvited;

    /**
     * May return null when the entry came without a user.
     */
    public User getUser() {
        return user;
    }
}
