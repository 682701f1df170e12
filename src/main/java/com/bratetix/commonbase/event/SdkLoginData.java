package com.bratetix.commonbase.event;

/**
 * Result of a third-party sign-in, posted by the sign-in helpers to the login screen.
 */
public class SdkLoginData {
    public int sdk_platform;
    public int sdk_status;
    public String unionid;
    public String openid;
    public String access_token;
    public String screen_name;
    public String profile_image_url;
    public String gender;
    public String aliuserid;
    public String aliauthcode;
}
