/*
 * Gives each friend one grid column and gives a null load-more slot the full spanCount, reading
 * items and spanCount live from its FriendListView.
 */
package com.bratetix.commonapp.module.user.friend;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import lib.util.ListUtil;

class FriendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FriendListView listView;

    FriendSpanSizeLookup(FriendListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public int getSpanSize(int position) {
        // With no items, every position spans one column.
        if (ListUtil.isEmptyOrNull(listView.items)) {
            return 1;
        }
        FanFavItem item = listView.items.get(position);
        //空占位项占满整行
        if (item == null) {
            return listView.spanCount;
        }
        return 1;
    }
}
