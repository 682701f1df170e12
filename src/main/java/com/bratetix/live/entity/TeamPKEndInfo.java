/*
 * time is a primitive long and pk_type and winner are ints, so unset values read 0; the rest are
 * strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKEndInfo implements Serializable {
    public long time;
    public int pk_type;
    public int winner;
    public String left_roomnumber;
    public String right_roomnumber;
    public String wuqileft;
    public String wuqiright;
    public String userinfo;
}
