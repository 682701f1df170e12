/*
 * Holds the live items of the recommended list as one serializable object.
 */
package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recommended ("toutiao") lives.
 */
public class HotRecStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
