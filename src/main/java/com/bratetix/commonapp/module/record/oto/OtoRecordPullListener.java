package com.bratetix.commonapp.module.record.oto;

import lib.pulllayout.PullLayout;

/**
 * Header pull restarts from the first page. Load-more recomputes the page index in the
 * activity and requests that page.
 */
class OtoRecordPullListener extends PullLayout.SimplePullListener {
    final OtoRecordActivity activity;

    OtoRecordPullListener(OtoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        super.onLoadMore(pullLayout);
        this.activity.updatePageCount();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        this.activity.reloadLogs();
    }
}
