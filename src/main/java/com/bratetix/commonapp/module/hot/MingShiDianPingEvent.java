/*
 * Serializable result event; the fragment ignores it unless hashCode equals its own hashCode().
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class MingShiDianPingEvent implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
