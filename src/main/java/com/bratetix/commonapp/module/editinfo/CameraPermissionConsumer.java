/*
 * RxJava consumer for the camera permission request; a denied result is ignored without any
 * message to the user.
 */
package com.bratetix.commonapp.module.editinfo;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Opens the camera once the permission is granted.
 */
class CameraPermissionConsumer implements Consumer<Boolean> {
    final EditInfoActivity activity;

    CameraPermissionConsumer(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            activity.startCamera();
        }
    }
}
