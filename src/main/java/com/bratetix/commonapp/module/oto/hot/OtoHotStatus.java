package com.bratetix.commonapp.module.oto.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hot one-to-one anchors; hashCode names the requesting instance.
 */
public class OtoHotStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
