/*
 * Sends the two choices of a PhotoTypeDialog back to the activity: camera calls
 * requestCameraPermission, and the album choice opens the multi-picker with the request code fixed
 * when this handler was built.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

 class DialogCallbackHandler extends PhotoTypeDialog.PhotoTypeCallback {
     final QiYeAuthActivity activity;
    final int requestCode;

    DialogCallbackHandler(QiYeAuthActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
         public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
         public void onDcim() {
        activity.openMultiPicker(requestCode);
    }
}
