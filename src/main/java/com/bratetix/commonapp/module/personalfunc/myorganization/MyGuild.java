package com.bratetix.commonapp.module.personalfunc.myorganization;

/**
 * The guild I joined (v5/agent/myJoin): its owner and name; no userid means none.
 */
public class MyGuild {
    public String userid;
    public String update_avatar_time;
    public String company;
}
