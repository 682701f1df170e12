/*
 * Holds the live items of the live categories as one serializable list.
 */
package com.bratetix.commonapp.module.hot.spectag;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lives of the live categories.
 */
public class SpecTagLiveListData implements Serializable {
    public ArrayList<LiveItem> livelist;
}
