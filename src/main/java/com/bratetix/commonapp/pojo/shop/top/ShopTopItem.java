/*
 * One shop top item; isDefaultOn is true only for a defaulton of exactly "1".
 */
package com.bratetix.commonapp.pojo.shop.top;

import java.io.Serializable;

public class ShopTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public boolean selected;

    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
