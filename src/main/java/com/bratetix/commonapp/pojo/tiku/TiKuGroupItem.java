/*
 * One group entry with display strings and a subscription flag. isNullItem is a plain boolean that
 * defaults to false.
 */
package com.bratetix.commonapp.pojo.tiku;

import java.io.Serializable;

public class TiKuGroupItem implements Serializable {
    public String id;
    public String name;
    public String title;
    public String cover;
    public String icon;
    public String is_subscribe;
    public boolean isNullItem;

    /**
     * Only "1" means subscribed; null or "0" gives false.
     */
    public boolean hasSubscribe() {
        return "1".equals(is_subscribe);
    }
}
