/*
 * Listens to a stream of boolean results and asks AmapLocator to post its location status for each
 * true value; subscription, errors and completion are ignored.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.amap.AmapLocator;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean t) {
        // A false value does nothing, so a refused result leaves the location status unposted.
        if (t) {
            AmapLocator.postLocationStatus();
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }
}
