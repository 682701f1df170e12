package com.bratetix.commonapp.module.identy;

/**
 * Result of a personal verification: the form submit (isAli false) or the Alipay path (isAli true,
 * success tells the outcome). hashCode names the caller; showProgress is set while files upload.
 */
public class IdentityStatusData {
    public int hashCode;
    public boolean isAli;
    public boolean success;
    public boolean showProgress;
}
