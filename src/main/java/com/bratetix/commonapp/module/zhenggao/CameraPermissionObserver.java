/*
 * Reacts to the Boolean result of a camera permission request: on a grant it builds a new .jpg
 * path, stores it on the activity as pendingPath and starts the camera writing to that file,
 * passing 3 as the request code.
 */
package com.bratetix.commonapp.module.zhenggao;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import com.bratetix.commonbase.config.DataPaths;
import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraPermissionObserver implements Observer<Boolean> {
    final PublishZhengGaoActivity activity;

    CameraPermissionObserver(PublishZhengGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        // On denial nothing happens and pendingPath keeps its previous value.
        if (aBoolean) {
            // Naming by the current milliseconds gives each shot its own file, e.g. photoDir
            // followed by 123456.jpg.
            activity.pendingPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
            SysUtil.startCamera(activity, new File(activity.pendingPath), 3);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
