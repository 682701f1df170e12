/*
 * Receives the camera permission result for the picture publish screen and opens the camera only
 * when permission is granted.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class PublishPicSubscriber implements Observer<Boolean> {

    final PublishPicActivity activity;

    PublishPicSubscriber(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            activity.openCamera();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
