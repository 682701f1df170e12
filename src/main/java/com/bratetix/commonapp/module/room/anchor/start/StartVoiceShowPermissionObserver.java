/*
 * Handles the location-permission result for the voice start screen. When permission is granted it
 * calls AmapLocator.postLocationStatus; when it is refused, it resets the activity's location text
 * and shows a toast saying location permission failed.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.AmapLocator;
import com.bratetix.commonapp.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class StartVoiceShowPermissionObserver implements Observer<Boolean> {

    final StartVoiceShowActivity activity;

    StartVoiceShowPermissionObserver(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean bool) {
        if (bool) {
            AmapLocator.postLocationStatus();
        } else{
            activity.resetLocationText();
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    /**
     * Errors are swallowed, so a failed request leaves the location text as it was.
     */
    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {

    }
}
