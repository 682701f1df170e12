/*
 * Sizes grid cells for CompanyListManager: the null sentinel entry of owner.items spans
 * owner.spanCount columns, while every other entry, and every position when the list is empty or
 * null, spans 1. owner.items is read on each call, so positions must line up with that list.
 */
package com.bratetix.commonapp.module.xiangmu.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;

import lib.util.ListUtil;

class CompanySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CompanyListManager owner;

    CompanySpanSizeLookup(CompanyListManager owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        if(ListUtil.isEmptyOrNull(owner.items)){
            return 1;
        }else{
            CompanyItem item = owner.items.get(position);
            if(item==null){
                return owner.spanCount;
            }else{
                return 1;
            }
        }
    }
}
