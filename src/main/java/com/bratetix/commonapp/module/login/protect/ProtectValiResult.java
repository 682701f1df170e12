package com.bratetix.commonapp.module.login.protect;

/**
 * Result of checking the protection code (v5/protect/vaildate).
 */
public class ProtectValiResult {
    public boolean result;
    public String msg;
}
