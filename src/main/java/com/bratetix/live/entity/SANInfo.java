/*
 * Eight private fields, each read through its own getter with no setters; seven are strings kept
 * as unparsed text and one is a nested CostumFlyMsgExtra.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SANInfo implements Serializable {
    private String roomnumber;
    private String fromid;
    private String fromyue;
    private String toyue;
    private String topoint;
    private String msg;
    private String state;
    private CostumFlyMsgExtra extra;

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getFromid() {
        return fromid;
    }

    public String getFromyue() {
        return fromyue;
    }

    public String getToyue() {
        return toyue;
    }

    public String getTopoint() {
        return topoint;
    }

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the nested object as held, null when unset; CostumFlyMsgExtra itself stores nothing.
     */
    public CostumFlyMsgExtra getExtra() {
        return extra;
    }
}
