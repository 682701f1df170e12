package com.bratetix.commonapp.module.user.view;

/**
 * How a user is reachable now (v5/person/opentype).
 */
public class UserStatusData {
    public String userid;
    public String opentype;
}
