package com.bratetix.commonapp.module.getcode;

/**
 * Verification code progress posted by VerifyCodeSender: 0 no phone, 1 code sent, 2 countdown tick
 * (time), 3 countdown over, 4 bad reply, 5 server message (msg), 6 network failure.
 */
public class CodeStatusData {
    public int status;
    public String time;
    public String msg;
}
