package com.bratetix.commonapp.module.hot.special.simple;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lives for a simple list of the hot page; hashCode names the requesting instance.
 */
public class SimpleLiveStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
