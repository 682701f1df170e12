package com.bratetix.commonapp.module.record.oto;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * Load-more raised by the adapter. It recomputes the page index and requests that page.
 */
class OtoRecordAdapterListener extends LoadMoreListener {
    final OtoRecordActivity activity;

    OtoRecordAdapterListener(OtoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.updatePageCount();
    }
}
