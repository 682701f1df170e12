package com.bratetix.commonapp.module.common.adapter;

/**
 * Told by a list adapter when its loading footer comes into view, so the next page is requested.
 */
public abstract class LoadMoreListener {

    public abstract void onLoadMore();
}
