/*
 * Builds shop tab responses locally instead of fetching them, each carrying code "200" and a data
 * list. getShopTopList returns three tabs: VIP, which is the default, then rides, then nobles.
 * getGuizuTopList returns the nobles tab alone, marked as its default. Both methods build the
 * nobles tab through guizuItem, so its name and type always match.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopListResponse;

import java.util.ArrayList;

/**
 * Default shop tabs. The shop list's indices are the SHOPINDEX values: 0 VIP, 1 rides, 2 nobles.
 */
public class ShopTopConfig {
    public static ShopTopListResponse getShopTopList(android.content.res.Resources r) {
        ShopTopListResponse resp = new ShopTopListResponse();
        // The code is set to "200", the same value a successful answer carries.
        resp.setCode("200");
        ArrayList<ShopTopItem> lists = new ArrayList<>();

        ShopTopItem vip = new ShopTopItem();
        vip.name = r.getString(R.string.shop_top_vip);
        vip.type = "vip";
        vip.defaulton = "1";

        ShopTopItem zuojia = new ShopTopItem();
        zuojia.name = r.getString(R.string.shop_top_zuojia);
        zuojia.type = "zuojia";

        // The adding order fixes each tab's index, so reordering these lines changes which tab
        // each SHOPINDEX value selects.
        lists.add(vip);
        lists.add(zuojia);
        lists.add(guizuItem(r));
        resp.data = lists;
        return resp;
    }

    public static ShopTopListResponse getGuizuTopList(android.content.res.Resources r) {
        ShopTopListResponse resp = new ShopTopListResponse();
        resp.setCode("200");
        ArrayList<ShopTopItem> lists = new ArrayList<>();
        ShopTopItem guizu = guizuItem(r);
        // defaulton is set only in this list; in the three-tab list the nobles tab has none.
        guizu.defaulton = "1";
        lists.add(guizu);
        resp.data = lists;
        return resp;
    }

    private static ShopTopItem guizuItem(android.content.res.Resources r) {
        ShopTopItem guizu = new ShopTopItem();
        guizu.name = r.getString(R.string.shop_top_guizu);
        guizu.type = "guizu";
        return guizu;
    }
}
