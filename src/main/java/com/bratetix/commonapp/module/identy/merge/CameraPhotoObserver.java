/*
 * Observes a Boolean stream and, only when the value emitted is true, makes a fresh photo path and
 * starts the camera to write to that file; false values, errors and completion are ignored.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonbase.config.DataPaths;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import lib.util.DateUtil;
import lib.util.SysUtil;

 class CameraPhotoObserver implements Observer<Boolean> {
     final QiYeAuthActivity activity;

    CameraPhotoObserver(QiYeAuthActivity activity) {
        this.activity = activity;
    }

    @Override
         public void onSubscribe(Disposable d) {

         }

         @Override
         public void onNext(Boolean aBoolean) {
             if (aBoolean) {
                 // The path is stored on the activity so it outlives this observer, e.g. a current
                 // time of 1700000000000 gives photoDir + "1700000000000.jpg".
                 activity.picPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                 SysUtil.startCamera(activity, new File(activity.picPath), 3);
             }
         }

         @Override
         public void onError(Throwable e) {

         }

         @Override
         public void onComplete() {

         }
     }
