/*
 * Sends a photo-source choice to the activity. Camera starts a permission request, and gallery
 * opens a multi-picker with the stored index and item list.
 */
package com.bratetix.commonapp.module.zhaoshang;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

import java.util.ArrayList;

class PublishDialogListener extends PhotoTypeDialog.PhotoTypeCallback {
    final PublishZhaoShangActivity activity;
    final int index;
    final ArrayList items;

    PublishDialogListener(PublishZhaoShangActivity activity, int index, ArrayList items) {
        this.activity = activity;
        this.index = index;
        this.items = items;
    }

    @Override
    public void onCamera() {
        // Goes through the permission flow rather than opening the camera directly.
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        // Passes on the index and list given when this listener was created.
        activity.openMultiPicker(index, items);
    }
}
