/*
 * Acts on a Boolean permission result: true calls StartShowView.openCamera, while false, errors
 * and completion do nothing, since only onNext has a body.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class StartPermissionObserver implements Observer<Boolean> {
    StartPermissionObserver(StartShowView ref) {
        owner = ref;
    }

    final StartShowView owner;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            owner.openCamera();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
