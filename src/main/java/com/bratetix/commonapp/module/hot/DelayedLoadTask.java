package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.message.MessageHelper;

/**
 * After the page's own loads, asks for the unread message count again.
 */
class DelayedLoadTask implements Runnable {
    final HotFragment2 fragment;

    DelayedLoadTask(HotFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageHelper.refresh();
    }
}
