package com.bratetix.commonapp.module.oto.user;

/**
 * Slide info of a user for one-to-one calls (v5/onetoone/slideinfo), as the server's JSON data.
 */
public class SlideUserStatus {
    public int hashCode;
    public String userid;
    public String data;
}
