/*
 * Forwards a pull-to-refresh gesture on the rank screen to the activity, which reloads the rank
 * from its first page.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import lib.pulllayout.PullLayout;

class RankPullListener extends PullLayout.PullListener {

    final XuanJueRankActivity activity;

    RankPullListener(XuanJueRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshRank();
    }
}
