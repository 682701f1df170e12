/*
 * Handles the boolean result of a camera permission request. When it is true, it builds a
 * timestamped .jpg path under the photo directory, stores that path on the publish activity, and
 * starts the camera with request code 3. The other Observer callbacks do nothing.
 */
package com.bratetix.commonapp.module.zhaomu;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import com.bratetix.commonbase.config.DataPaths;

import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraPermissionObserver implements Observer<Boolean> {
    final PublishZhaoMuActivity activity;

    CameraPermissionObserver(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        // A false result leaves cameraPath unchanged and opens nothing.
        if (aBoolean) {
            activity.cameraPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
            SysUtil.startCamera(activity, new File(activity.cameraPath), 3);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
