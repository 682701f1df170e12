package com.bratetix.commonapp.module.user.view;

/**
 * Whether a user is on a microphone now (v5/person/onmic).
 */
public class UserOnMicData {
    public String userid;
    public String roomnumber;
    public boolean onmic;
}
