/*
 * Routes the photo source choice: the camera choice goes through requestCameraPermission first,
 * while the gallery choice opens the image picker directly.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class PublishPicDialogCallback extends PhotoTypeDialog.PhotoTypeCallback {

    final PublishPicActivity activity;

    PublishPicDialogCallback(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.openImagePicker();
    }
}
