package com.bratetix.live.entity;

import java.io.Serializable;

public class SANInfo implements Serializable {
    private String roomnumber;
    private String fromid;
    private String fromyue;
    private String toyue;
    private String topoint;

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
}
