/*
 * Event that SearchUserWithHotActivity.onSearchHotList receives; livelist holds one page of lives
 * to merge into its list.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lives found by a search.
 */
public class SearchHotListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
