/*
 * Routes the photo-source dialog's choices to the activity: the camera choice goes through
 * requestCameraPermission, while the gallery choice calls pickPhoto with no permission step.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class DialogActionListener extends PhotoTypeDialog.PhotoTypeCallback {

    final StartShowActivity activity;

    DialogActionListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.pickPhoto();
    }
}
