/*
 * RxJava observer for the camera and microphone request of RecordVideoPreActivity: a grant opens
 * the recorder, while a denial shows a toast and closes the screen. The subscription, error and
 * completion callbacks do nothing.
 */
package com.bratetix.commonapp.module.record;

import com.bratetix.commonapp.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final RecordVideoPreActivity activity;

    PermissionObserver(RecordVideoPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        // Both branches end the pre-screen, since launchRecordActivity also calls finish.
        if (granted) {
            activity.launchRecordActivity();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
