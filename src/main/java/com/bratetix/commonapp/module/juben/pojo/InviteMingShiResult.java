package com.bratetix.commonapp.module.juben.pojo;

/**
 * The answer to inviting famous writers to comment on a script.
 */
public class InviteMingShiResult {
    public boolean success;
    public String msg;
}
