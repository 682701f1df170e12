/*
 * Routes the photo-type dialog's two choices back to the activity: the camera choice asks for
 * camera permission, and the gallery choice opens the multi-image picker for the position fixed
 * when the listener was built.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class DialogActionListener extends PhotoTypeDialog.PhotoTypeCallback {
    final PublishXuanJueActivity activity;
    final int position;

    DialogActionListener(PublishXuanJueActivity activity, int position) {

        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.openMultiImagePicker(position);
    }
}
