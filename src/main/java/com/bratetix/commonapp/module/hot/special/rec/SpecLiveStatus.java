package com.bratetix.commonapp.module.hot.special.rec;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recommended lives for the hot page; hashCode names the requesting instance.
 */
public class SpecLiveStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
