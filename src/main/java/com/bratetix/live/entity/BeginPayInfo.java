/*
 * mode is a public field, while price is private and read through getPrice.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * 付费房开始收费：price 为价格，mode 为收费方式
 */
public class BeginPayInfo implements Serializable {
    public String mode;
    private String price;

    public String getPrice() {
        return price;
    }
}
