/*
 * Receives the camera-permission result from RxPermissions for QRScanActivity. It starts the scan
 * view's camera only when permission is granted; a denial, error or completion does nothing.
 */
package com.bratetix.commonapp.module.qrcode;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final QRScanActivity activity;

    PermissionObserver(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Boolean ok) {
        if (ok) {
            activity.scanView.startCamera();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
