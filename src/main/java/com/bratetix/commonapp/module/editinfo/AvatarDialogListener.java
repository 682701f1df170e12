package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

/**
 * The avatar comes from one shot or one picked image, both cropped before upload.
 */
class AvatarDialogListener extends PhotoTypeDialog.PhotoTypeCallback {
    final EditInfoActivity activity;

    AvatarDialogListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.pickImages(1);
    }
}
