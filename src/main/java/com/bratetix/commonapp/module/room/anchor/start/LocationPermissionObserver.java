/*
 * Receives a permission-request result and calls takePhoto only when permission is granted. A
 * denial, an error and completion all do nothing, and the observer keeps no state besides the
 * activity.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final StartShowActivity activity;

    LocationPermissionObserver(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean bool) {
        if (bool) {//同意

            activity.takePhoto();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }
}
