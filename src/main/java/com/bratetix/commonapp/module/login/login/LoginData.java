package com.bratetix.commonapp.module.login.login;

/**
 * Login progress posted by LoginHelper: 0 started, 1 bad reply, 2 network failure, 3 server
 * message (msg), 4 logged in (isRegist when the account is new), 5 no account, 6 no password,
 * 7 Alipay auth string ready (alistring).
 */
public class LoginData {
    public int status;
    public String msg;
    public boolean isRegist;
    public String alistring;
}
