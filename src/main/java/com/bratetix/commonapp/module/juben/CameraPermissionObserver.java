/*
 * Handles the camera permission result. When permission is granted, it names a new JPEG under
 * DataPaths.photoDir after the current time in milliseconds, stores that path in the activity's
 * pickedCoverPath and starts the camera with request code 3. A denial, an error or completion does
 * nothing.
 */
package com.bratetix.commonapp.module.juben;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import com.bratetix.commonbase.config.DataPaths;

import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraPermissionObserver implements Observer<Boolean> {
    final PublishPlayActivity activity;

    CameraPermissionObserver(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.pickedCoverPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
            SysUtil.startCamera(activity, new File(activity.pickedCoverPath), 3);
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
