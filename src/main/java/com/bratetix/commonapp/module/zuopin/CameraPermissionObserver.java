/*
 * Reacts to a camera-permission result: on a grant it builds a new photo path and launches the
 * camera to save there; denial, errors and completion do nothing.
 */
package com.bratetix.commonapp.module.zuopin;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import com.bratetix.commonbase.config.DataPaths;
import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraPermissionObserver implements Observer<Boolean> {

    final PublishZuoPinActivity activity;

    CameraPermissionObserver(PublishZuoPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // no-op
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            // File name is the current time in milliseconds plus .jpg; the path lives on the
            // activity, not here.
            activity.pendingPicPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
            SysUtil.startCamera(activity, new File(activity.pendingPicPath), 3);
        }
    }

    @Override
    public void onError(Throwable e) {
        // no-op
    }

    @Override
    public void onComplete() {
        // no-op
    }
}
