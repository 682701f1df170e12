/*
 * Routes the two choices of a PhotoTypeDialog back to the activity: the camera choice asks for
 * camera permission, and the gallery choice calls pickImages with the index and item list captured
 * when this listener was built.
 */
package com.bratetix.commonapp.module.zhenggao;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

import java.util.ArrayList;

class ConfirmDialogListener extends PhotoTypeDialog.PhotoTypeCallback {
    final PublishZhengGaoActivity activity;
    final int index;
    final ArrayList items;

    ConfirmDialogListener(PublishZhengGaoActivity activity, int index, ArrayList items) {
        this.activity = activity;
        this.index = index;
        this.items = items;
    }

    @Override
    public void onCamera() {
        this.activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        this.activity.pickImages(this.index, this.items);
    }
}
