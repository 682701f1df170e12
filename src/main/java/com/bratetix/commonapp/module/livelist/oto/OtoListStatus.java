/*
 * Holds the one-to-one anchor items as one serializable object.
 */
package com.bratetix.commonapp.module.livelist.oto;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One-to-one anchors.
 */
public class OtoListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
