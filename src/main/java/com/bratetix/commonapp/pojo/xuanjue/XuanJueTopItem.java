/*
 * One top item: name, type, defaulton, an int nameId and a selected state.
 */
package com.bratetix.commonapp.pojo.xuanjue;

import java.io.Serializable;

public class XuanJueTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public int nameId;
    public boolean selected;
}
