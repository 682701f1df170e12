/*
 * Acts on the Boolean result of a location permission request: a grant calls
 * AmapLocator.postLocationStatus, while a denial resets StartShowView's location text and shows a
 * failure toast.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.AmapLocator;
import com.bratetix.commonapp.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class LocationPermissionObserver2 implements Observer<Boolean> {
    LocationPermissionObserver2(StartShowView ref) {
        owner = ref;
    }

    final StartShowView owner;

    /**
     * onSubscribe, onError and onComplete have empty bodies, so only onNext results have any
     * effect.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            AmapLocator.postLocationStatus();
        } else {
            owner.resetLocationText();
            owner.activity.showToast(owner.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
