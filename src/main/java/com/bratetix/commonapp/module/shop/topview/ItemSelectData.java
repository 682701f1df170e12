package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.io.Serializable;

/**
 * Posted on each shop tab click.
 */
public class ItemSelectData implements Serializable {
    public int position;
    public ShopTopItem item;
}
