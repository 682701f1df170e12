/*
 * One organization top item: name, type, defaulton, an int nameId and a selected state.
 */
package com.bratetix.commonapp.pojo.myorganization;

import java.io.Serializable;

public class OrganizationTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public int nameId;
    public boolean selected;
}
