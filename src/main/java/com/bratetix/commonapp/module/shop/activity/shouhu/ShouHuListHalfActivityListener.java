/*
 * Passes each selected item position from the adapter straight to
 * ShouHuListHalfActivity.selectItem; the listener stores only that activity and adds no logic of
 * its own.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ItemSelectListener;

class ShouHuListHalfActivityListener extends ItemSelectListener {
    final ShouHuListHalfActivity activity;

    ShouHuListHalfActivityListener(ShouHuListHalfActivity shouHuListHalfActivity) {
        this.activity = shouHuListHalfActivity;
    }

    @Override
    public void onItemSelected(int position) {

        activity.selectItem(position);
    }
}
