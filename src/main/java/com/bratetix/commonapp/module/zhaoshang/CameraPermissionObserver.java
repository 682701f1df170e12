/*
 * Acts on the result of a camera permission request. When permission is granted, it builds a new
 * photo path, stores it on the activity and launches the camera to write there. A denial or an
 * error does nothing.
 */
package com.bratetix.commonapp.module.zhaoshang;

import com.bratetix.commonbase.config.DataPaths;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraPermissionObserver implements Observer<Boolean> {
    final PublishZhaoShangActivity activity;

    CameraPermissionObserver(PublishZhaoShangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        // A false value, meaning permission was denied, leaves the activity untouched.
        if (aBoolean) {
            // Named by the current millisecond time, e.g. photoDir plus a millisecond count plus
            // ".jpg", and stored before launch because it is the only record of where the photo
            // goes.
            activity.selectedPicPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
            // Passes the activity, the target file and request code 3.
            SysUtil.startCamera(activity, new File(activity.selectedPicPath), 3);
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
