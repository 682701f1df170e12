package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

/**
 * Pull down reloads the whole page; pull up loads the next page of the hot list.
 */
class HotPullListener extends PullLayout.PullListener {

    HotPullListener(HotFragment2 fragment2) {
        this.fragment = fragment2;
    }

    final HotFragment2 fragment;
    @Override
    public void onPullDown(PullLayout pullLayout) {

        this.fragment.refreshAll();


    }

    @Override
    public void onPullUp(PullLayout pullLayout) {
        this.fragment.refreshLiveList();
    }
}
