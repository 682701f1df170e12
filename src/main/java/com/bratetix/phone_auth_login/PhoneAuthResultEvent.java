/*
 * Posted by PhoneAuthHelper with result "cancel" and token left null.
 */
package com.bratetix.phone_auth_login;

public class PhoneAuthResultEvent {
    public String token;
    public String result;
}
