/*
 * Bridges PullLayout gestures to a XuanJueFragment: pulling down reloads from the start through
 * refresh, and pulling up fetches more through loadMore.
 */
package com.bratetix.commonapp.module.personalfunc.xuanjue;

import lib.pulllayout.PullLayout;

class XuanJuePullListener extends PullLayout.PullListener
{
    final XuanJueFragment fragment;

    XuanJuePullListener(XuanJueFragment xuanJueFragment) {
        super();
        this.fragment = xuanJueFragment;
    }

    @Override
    public void onPullUp(PullLayout pullLayout) {
        this.fragment.loadMore();
    }

    @Override
    public void onPullDown(PullLayout pullLayout) {
        this.fragment.refresh();
    }
}
