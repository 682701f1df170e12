/*
 * Routes the photo-source dialog's choices to the publish screen: the camera option first asks for
 * camera permission, and the gallery option calls pickPics directly.
 */
package com.bratetix.commonapp.module.juben;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class PublishPlayDialogListener extends PhotoTypeDialog.PhotoTypeCallback {
    final PublishPlayActivity activity;

    PublishPlayDialogListener(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.pickPics();
    }
}
