/*
 * RxJava observer for a permission result: each true value posts the location status through
 * AmapLocator, while false values, errors, completion and subscription are ignored.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.amap.AmapLocator;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final HomeActivity activity;

    LocationPermissionObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean hasPermission) {
        // Unboxing cannot hit null here, since RxJava 3 does not emit null items.
        if (hasPermission) {
            AmapLocator.postLocationStatus();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
