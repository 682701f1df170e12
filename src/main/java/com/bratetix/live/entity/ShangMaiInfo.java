package com.bratetix.live.entity;

import java.io.Serializable;

public class ShangMaiInfo implements Serializable {
    public String getUsernumber() {
        return null;
    }
}
