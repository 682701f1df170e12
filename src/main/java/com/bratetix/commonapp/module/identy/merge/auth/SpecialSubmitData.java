package com.bratetix.commonapp.module.identy.merge.auth;

/**
 * Result of uploading special info (v5/apply/upload).
 */
public class SpecialSubmitData {
    public int hashCode;
    public boolean result;
}
