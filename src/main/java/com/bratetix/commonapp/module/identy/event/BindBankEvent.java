package com.bratetix.commonapp.module.identy.event;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Result of binding a bank card: the server's reply to a card it bound.
 */
public class BindBankEvent {
    public int hashCode;
    public ResponseResult result;
}
