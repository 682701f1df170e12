/*
 * Turns the image loader's final result for a fragment's picture into a PicLoadEvent posted on the
 * default EventBus.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import com.bratetix.commonapp.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

class PicRequestListener implements ImageLoader.RequestListener {
    final PicFragment fragment;

    PicRequestListener(PicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean loaded) {
        PicLoadEvent event = new PicLoadEvent();
        event.picItem = fragment.picItem;
        // A loaded result gives status 1 and a failure gives 2; progress stays 0.
        event.status = loaded ? 1 : 2;
        EventBus.getDefault().post(event);
    }
}
