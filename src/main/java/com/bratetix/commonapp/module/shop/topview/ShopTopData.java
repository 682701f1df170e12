/*
 * Carries one list of top-bar items together with its list kind, posted as a single event so
 * listeners know which list arrived.
 */
package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTopData implements Serializable {
    public int type = 0;//0列表，1，我的道具，2 贵族
    public final static int TYPE_SHOP = 0;
    public final static int TYPE_MYDAOJU = 1;
    public final static int TYPE_GUIZU = 2;
    public ArrayList<ShopTopItem> items;
}
