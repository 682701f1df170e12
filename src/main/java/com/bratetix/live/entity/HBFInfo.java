/*
 * Every field is a public String, so count and num stay text until a caller parses them; getters
 * cover only three fields.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * 房间里发出的红包：packetid 由房间服务器给出，count 为红包总额，num 为可抢份数
 */
public class HBFInfo implements Serializable {
    public String packetid;
    public String roomnumber;
    public String userid;
    public String nickname;
    public String msg;
    public String count;
    public String num;
    public String istoken;
    public String type;
    public String fromyue;

    /**
     * No fromid field exists; this returns userid.
     */
    public String getFromid() {
        return userid;
    }

    public String getFromyue() {
        return fromyue;
    }

    public String getRoomnumber() {
        return roomnumber;
    }
}
