/*
 * Turns image-loader progress for a fragment's picture into a PicLoadEvent with status 3 and the
 * percent, posted on the default EventBus.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import com.bratetix.commonapp.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

class PicProgressListener implements ImageLoader.ProgressListener {
    final PicFragment fragment;

    PicProgressListener(PicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int percent) {
        PicLoadEvent event = new PicLoadEvent();
        // picItem is read when each progress callback fires, not when the listener is built.
        event.picItem = fragment.picItem;
        event.status = 3;
        event.progress = percent;
        EventBus.getDefault().post(event);
    }
}
