/*
 * Holds no state; getTextscroll returns null on every call.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class CostumFlyMsgExtra implements Serializable {
    public Object getTextscroll() {
        return null;
    }
}
