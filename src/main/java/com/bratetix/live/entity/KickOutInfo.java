/*
 * Private msg and int tag, read through getters; an unset tag reads 0.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class KickOutInfo implements Serializable {
    private String msg;
    private int tag;

    public String getMsg() {
        return msg;
    }

    public int getTag() {
        return tag;
    }
}
