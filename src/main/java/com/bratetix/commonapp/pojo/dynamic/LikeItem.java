/*
 * One liker in a like list, wrapping the user who liked.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LikeItem implements Serializable {
    public User user;
}
