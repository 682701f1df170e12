/*
 * Gson model for the index reply: the base result plus a data object holding the activityList of
 * live items.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

public class XuanJueIndexResponse extends ResponseResult {

    public IndexData data;

    public class IndexData {
        public ArrayList<LiveItem> activityList;
    }
}
