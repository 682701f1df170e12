/*
 * Tells the grid how many columns each comment cell takes. A null item spans the full spanCount
 * row. A head item also spans the full row when outer.type is 10. Every other cell, and any cell
 * while the list is empty, takes one column.
 */
package com.bratetix.commonapp.module.course;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.course.PinLunItem;

import lib.util.ListUtil;

class CommentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CommentListView outer;

    CommentSpanSizeLookup(CommentListView outer) {
        this.outer = outer;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(outer.items)) {
            return 1;
        }
        PinLunItem item = outer.items.get(position);
        if (item == null) {
            return outer.spanCount;
        }
        if (outer.type == 10) {
            if (item.native_isHead) {
                return outer.spanCount;
            }
        }
        return 1;
    }
}
