/*
 * Stores usernumber as text, readable only through its getter, with no setter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * 有人上麦：上麦用户的号
 */
public class ShangMaiInfo implements Serializable {
    private String usernumber;

    public String getUsernumber() {
        return usernumber;
    }
}
