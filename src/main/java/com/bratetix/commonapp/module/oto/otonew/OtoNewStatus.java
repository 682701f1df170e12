package com.bratetix.commonapp.module.oto.otonew;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Newest one-to-one anchors; hashCode names the requesting instance.
 */
public class OtoNewStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
