/*
 * Sends the two choices of a PhotoTypeDialog back to PublishProjectActivity: onCamera asks for
 * camera permission, and onDcim opens the picture picker with the index and list given at
 * construction.
 */
package com.bratetix.commonapp.module.xiangmu;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

import java.util.ArrayList;

class ChoiceDialogListener extends PhotoTypeDialog.PhotoTypeCallback {
    final PublishProjectActivity activity;
    final int index;
    final ArrayList list;

    ChoiceDialogListener(PublishProjectActivity publishProjectActivity, int index, ArrayList list) {
        this.activity = publishProjectActivity;
        this.index = index;
        this.list = list;
    }

    @Override
    public void onCamera() {
        this.activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        this.activity.openPicPicker(this.index, this.list);
    }
}
