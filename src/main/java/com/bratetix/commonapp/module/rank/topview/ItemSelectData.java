package com.bratetix.commonapp.module.rank.topview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.io.Serializable;

/**
 * Posted on each rank tab click.
 */
public class ItemSelectData implements Serializable {
    public int position;
    public RankTopItem item;
}
