/*
 * Turns a pull-to-refresh gesture on the detail screen into a full page refresh, after the base
 * listener has handled the event.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class DynamicDetailPullListener extends PullLayout.OnPullListener {

    final DynamicDetailActivity activity;

    DynamicDetailPullListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout view) {
        super.onRefresh(view);
        activity.refreshPage();
    }
}
