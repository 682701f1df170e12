/*
 * Forwards the list manager's load-more callback to XuanJueFragment.loadMore, which does nothing
 * before the fragment's first request.
 */
package com.bratetix.commonapp.module.personalfunc.xuanjue;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class XuanJueReloadListener extends LoadMoreListener
{
    final XuanJueFragment fragment;

    XuanJueReloadListener(XuanJueFragment xuanJueFragment) {
        super();
        this.fragment = xuanJueFragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
