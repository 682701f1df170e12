package com.bratetix.commonapp.module.identy;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs the action that waited for the camera permission once it is granted.
 */
class CameraPermissionAction implements Consumer<Boolean> {
    final IdentityActivity activity;

    CameraPermissionAction(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            activity.runPendingAction();
        }
    }
}
