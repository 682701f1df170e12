/*
 * Photo-source dialog callback for one image slot. The camera choice asks the activity for camera
 * permission without passing the position, while the gallery choice opens the image picker for the
 * stored position.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class PublishDialogListener extends PhotoTypeDialog.PhotoTypeCallback {

    final PublishZhaoMuActivity activity;
    final int position;

    PublishDialogListener(PublishZhaoMuActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.openImagePicker(position);
    }
}
