/*
 * Opens the camera when the RxJava source emits true: it builds a JPEG path under
 * DataPaths.photoDir, stores it on the activity and starts the camera with request code 3.
 * Subscription, error and completion callbacks do nothing.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonbase.config.DataPaths;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraStartObserver implements Observer<Boolean> {
            final PublishXuanJueActivity activity;

            CameraStartObserver(PublishXuanJueActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // The file is named after the current time in milliseconds, so a value of
                    // 1700000000123 gives photoDir + "1700000000123.jpg".
                    activity.cachedImagePath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                    File file = new File(activity.cachedImagePath);
                    SysUtil.startCamera(activity, file, 3);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }
