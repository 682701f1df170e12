package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

import lib.util.SysUtil;

/**
 * Takes the ID side chosen in pendingPhotoTarget from the camera (after its permission) or from the
 * gallery (request 12 front, 13 back).
 */
class PhotoPickListener extends PhotoTypeDialog.PhotoTypeCallback {
    final IdentityActivity activity;

    PhotoPickListener(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.pendingAction = activity.pendingPhotoTarget;
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        SysUtil.choosePhoto(activity, activity.pendingPhotoTarget == 1 ? 12 : 13);
    }
}
