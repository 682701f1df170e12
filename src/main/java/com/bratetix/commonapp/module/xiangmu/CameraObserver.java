/*
 * Turns a camera permission result into a camera launch for PublishProjectActivity. When
 * permission is granted it first stores a new photo path in the activity's selectedPicPath, then
 * passes that file and 3 to SysUtil.startCamera. A denial, an error or completion does nothing.
 */
package com.bratetix.commonapp.module.xiangmu;

import com.bratetix.commonbase.config.DataPaths;

import java.io.File;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraObserver implements Observer<Boolean> {
    final PublishProjectActivity activity;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    CameraObserver(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    // Opens the camera once the permission has been granted.
    @Override
    public void onNext(Boolean bool) {
        if (bool.booleanValue()) {
            PublishProjectActivity publishProjectActivity = this.activity;
            // The file name is the current time in milliseconds, so each capture gets its own .jpg
            // under the photo directory.
            publishProjectActivity.selectedPicPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
            PublishProjectActivity publishProjectActivity2 = this.activity;
            SysUtil.startCamera(publishProjectActivity2, new File(this.activity.selectedPicPath), 3);
        }
    }
}
