/*
 * Holds no fields: getRoomnumber returns false and the four string getters return null on every
 * call.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SFMInfo implements Serializable {
    public boolean getRoomnumber() {
        return false;
    }
    public String getFromid() {
        return null;
    }
    public String getFromyue() {
        return null;
    }
    public String getToyue() {
        return null;
    }
    public String getTopoint() {
        return null;
    }
}
