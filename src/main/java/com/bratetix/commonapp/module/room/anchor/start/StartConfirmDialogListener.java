/*
 * Routes the two choices of a PhotoTypeDialog to StartShowView: the gallery choice calls
 * choosePhoto, and the camera choice asks for camera permission before anything else.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class StartConfirmDialogListener extends PhotoTypeDialog.PhotoTypeCallback {
    StartConfirmDialogListener(StartShowView ref) {
        owner = ref;
    }

    final StartShowView owner;

    @Override
    public void onDcim() {
        owner.choosePhoto();
    }

    @Override
    public void onCamera() {
        owner.requestCameraPermission();
    }
}
