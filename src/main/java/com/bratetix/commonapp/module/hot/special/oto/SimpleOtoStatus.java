package com.bratetix.commonapp.module.hot.special.oto;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One-to-one anchors for the hot page; hashCode names the requesting instance.
 */
public class SimpleOtoStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
