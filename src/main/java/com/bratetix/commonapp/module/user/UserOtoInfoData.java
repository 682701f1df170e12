package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.OtoInfoResponse;

/**
 * One-to-one call status of a user (v5/onetoone/status).
 */
public class UserOtoInfoData {
    public int hashCode;
    public String userid;
    public OtoInfoResponse info;
}
