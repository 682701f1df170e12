/*
 * Holds content behind a getter; isNeedTip always returns false and getMsg always null, neither
 * reading content.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SYSInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
    public boolean isNeedTip() {
        return false;
    }
    public String getMsg() {
        return null;
    }
}
