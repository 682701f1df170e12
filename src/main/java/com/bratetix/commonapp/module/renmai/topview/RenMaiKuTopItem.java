/*
 * Serializable tab entry with selection state, label, url, type and a default flag. isDefaultOn
 * treats only the string "1" as on. Four constants hold fixed type strings.
 */
package com.bratetix.commonapp.module.renmai.topview;

import java.io.Serializable;

public class RenMaiKuTopItem implements Serializable {
    public boolean selected;
    public String name;
    public String url;
    public String defaulton;
    public String type;

    public static final String TYPE_COMPANY = "company";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_FAN = "fan";
    public static final String TYPE_DAKA = "daka";

    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
