/*
 * One home top item: name, type, defaulton, a selected state and an int nameId.
 */
package com.bratetix.commonapp.pojo.home.top;

import java.io.Serializable;

public class HomeTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public boolean selected;
    public int nameId;
}
