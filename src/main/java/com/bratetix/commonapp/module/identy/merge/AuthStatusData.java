package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;

/**
 * Verification statuses of the current user (v5/apply/status).
 */
public class AuthStatusData {
    public int hashCode;
    public AuthStatusResponse status;
}
