package com.bratetix.commonapp.module.rank.topview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rank category tabs, posted when they are loaded.
 */
public class RankTopData implements Serializable {
    public ArrayList<RankTopItem> items;
}
