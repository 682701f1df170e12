package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.User;

/**
 * Another user's record (v5/users/detail), asked for by userid or by usernumber.
 */
public class OtherUserData {
    public int hashCode;
    public String userid;
    public String usernumber;
    public User user;
}
