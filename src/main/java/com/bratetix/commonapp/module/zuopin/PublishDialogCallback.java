/*
 * Routes the photo-source dialog's choice to the activity: the camera option asks for camera
 * permission first, the gallery option opens the image picker.
 */
package com.bratetix.commonapp.module.zuopin;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class PublishDialogCallback extends PhotoTypeDialog.PhotoTypeCallback {

    final PublishZuoPinActivity activity;

    PublishDialogCallback(PublishZuoPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.pickImages();
    }
}
