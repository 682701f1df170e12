package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

/**
 * The camera asks for its permission first; the album picks up to count images.
 */
class PhotoSourceListener extends PhotoTypeDialog.PhotoTypeCallback {
    final EditInfoActivity activity;
    final int count;

    PhotoSourceListener(EditInfoActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.pickImages(count);
    }
}
