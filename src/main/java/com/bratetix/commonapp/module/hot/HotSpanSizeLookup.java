/*
 * Gives span widths for HotListManager's grid by reading the manager's liveItems, spanCount and
 * listType on every call, so column toggles need no new lookup. A null footer entry fills a whole
 * row. For list type 10, head items also fill a row. Everything else, including the empty case,
 * takes one column.
 */
package com.bratetix.commonapp.module.hot;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import lib.util.ListUtil;

class HotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HotListManager helper;

    HotSpanSizeLookup(HotListManager helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(helper.liveItems)) {
            return 1;
        }
        LiveItem item = helper.liveItems.get(position);
        if (item == null) {
            return helper.spanCount;
        }
        if (helper.listType != 10) {
            return 1;
        }
        if (item.native_isHead) {
            return helper.spanCount;
        }
        return 1;
    }
}
