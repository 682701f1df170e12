package com.bratetix.commonapp.module.hot;

/**
 * Builds the top pages once the lazy first call of setupTopPages has let the screen show.
 */
class LazyLoadTask implements Runnable {
    final HotFragment2 fragment;

    LazyLoadTask(HotFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setupTopPages(fragment.topItems);
    }
}
