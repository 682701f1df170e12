/*
 * Serializable carrier of one userid, readable only through its getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class AddAdmin implements Serializable {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
