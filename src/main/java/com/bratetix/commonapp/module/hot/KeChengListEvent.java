/*
 * Serializable holder that pairs an int hashCode field with a list of live items.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class KeChengListEvent implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;

}
