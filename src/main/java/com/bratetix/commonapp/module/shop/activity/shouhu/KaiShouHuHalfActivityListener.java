/*
 * Relays item selections from the adapter to KaiShouHuHalfActivity.selectItem with the position
 * unchanged, and keeps a final reference to that activity for its whole life.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ItemSelectListener;

class KaiShouHuHalfActivityListener extends ItemSelectListener {
    final KaiShouHuHalfActivity activity;

    KaiShouHuHalfActivityListener(KaiShouHuHalfActivity kaiShouHuHalfActivity) {

        this.activity = kaiShouHuHalfActivity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.selectItem(position);
    }
}
