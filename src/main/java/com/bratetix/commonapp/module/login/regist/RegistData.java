package com.bratetix.commonapp.module.login.regist;

/**
 * Registration progress posted by RegistHelper: 0 started, 1 bad reply, 2 network failure,
 * 3 server message (msg), 4 registered, 5 no mobile, 6 passwords differ, 7 no code, 8 no password.
 */
public class RegistData {
    public int status;
    public String msg;
}
