/*
 * Item carrying only a buy_type string.
 */
package com.bratetix.commonapp.pojo.zuojia;

import java.io.Serializable;

public class HorseItem implements Serializable {
    public String buy_type;
}
