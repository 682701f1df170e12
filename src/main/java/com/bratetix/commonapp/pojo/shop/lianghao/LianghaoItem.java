/*
 * Item carrying a single field, buy_type, stored as a string.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import java.io.Serializable;

public class LianghaoItem implements Serializable {
    public String buy_type;
}
