package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

/**
 * Pull down reruns initHotHelper; pull up loads tags instead of another page.
 */
class HotPullListener extends PullLayout.PullListener {

    HotPullListener(HotFragment2 fragment2) {
        this.fragment = fragment2;
    }

    final HotFragment2 fragment;
    @Override
    public void onPullDown(PullLayout pullLayout) {

        this.fragment.initHotHelper();


    }

    @Override
    public void onPullUp(PullLayout pullLayout) {
        this.fragment.loadTags();
    }
}
