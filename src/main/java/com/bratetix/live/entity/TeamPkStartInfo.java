/*
 * Public fields with time kept as a string; anotherRoomnumber returns null and isLeft false for
 * any argument, without reading the fields.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPkStartInfo implements Serializable {
    public String id;
    public int pk_type;
    public String left_roomnumber;
    public String right_roomnumber;
    public String time;
    public String wuqileft;
    public String wuqiright;
    public String userinfo;
    public String anotherRoomnumber(String p0) {
        return null;
    }
    public boolean isLeft(String p0) {
        return false;
    }
}
