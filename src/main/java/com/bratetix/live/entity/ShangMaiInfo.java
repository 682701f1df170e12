package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * 有人上麦：上麦用户的 id 和号
 */
public class ShangMaiInfo implements Serializable {
    private String userid;
    private String usernumber;

    public String getUsernumber() {
        return usernumber;
    }
}
