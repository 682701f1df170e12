package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hot lives; hashCode names the requesting instance.
 */
public class HotLiveStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
