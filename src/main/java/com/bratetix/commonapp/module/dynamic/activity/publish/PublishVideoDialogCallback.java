/*
 * Routes the media source choice on the video publish screen: the camera choice starts recording
 * through recordVideo, and the gallery choice opens pickVideos.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class PublishVideoDialogCallback extends PhotoTypeDialog.PhotoTypeCallback {

    final PublishVideoActivity activity;

    PublishVideoDialogCallback(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.recordVideo();
    }

    @Override
    public void onDcim() {
        activity.pickVideos();
    }
}
