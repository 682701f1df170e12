/*
 * Forwards each item selection from the adapter to KaiShouHuActivity.selectItem, passing the
 * position unchanged; it keeps a final reference to that activity.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ItemSelectListener;

class KaiShouHuActivityListener extends ItemSelectListener {
    final KaiShouHuActivity activity;

    KaiShouHuActivityListener(KaiShouHuActivity kaiShouHuActivity) {

        this.activity = kaiShouHuActivity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.selectItem(position);
    }
}
