package com.bratetix.commonapp.widget.activity.web;

import android.view.View;

/**
 * Shows the share icon once the page has sent its share info.
 */
class ShareInfoCallback implements Runnable {
    final WebActivity activity;

    ShareInfoCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ivShare.setVisibility(View.VISIBLE);
    }
}
