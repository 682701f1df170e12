/*
 * Holds no fields, so each of its three getters returns null whatever the instance.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class GameWinInfo implements Serializable {
    public String getGiftid() {
        return null;
    }
    public Object getGiftimg() {
        return null;
    }
    public Object getGiftprice() {
        return null;
    }
}
