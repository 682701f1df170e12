/*
 * Serializable pair of userid and usernumber, both private and readable only through getters.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class ByeInfo implements Serializable {
    private String userid;
    private String usernumber;

    public String getUserid() {
        return userid;
    }

    public String getUsernumber() {
        return usernumber;
    }
}
