/*
 * Gives the null load-more entry in the controller's items the full spanCount width in a grid, and
 * gives each real item, or any position while the list is empty, a single span.
 */
package com.bratetix.commonapp.module.renmai.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.module.renmai.event.RenMaiItem;

import lib.util.ListUtil;

class RenMaiSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final RenMaiListController owner;

    RenMaiSpanSizeLookup(RenMaiListController owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(owner.items)) {
            return 1;
        }
        RenMaiItem item = owner.items.get(position);
        if (item == null) return owner.spanCount;
        return 1;
    }

}
