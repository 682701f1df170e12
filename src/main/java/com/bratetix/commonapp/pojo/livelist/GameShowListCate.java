/*
 * One category: id, catename_phone and its own list of LiveItem.
 */
package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;
import java.util.ArrayList;

public class GameShowListCate implements Serializable {
    public String id;
    public String catename_phone;
    public ArrayList<LiveItem> data;
}
