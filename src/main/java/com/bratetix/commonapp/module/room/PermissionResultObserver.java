/*
 * Acts on the single camera-and-microphone permission result for PlayLiveActivity. A grant calls
 * startLive, and a refusal shows the failure toast and finishes the activity.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 开播前的摄像头和录音权限结果：都允许才去取房间信息，否则提示并关闭
 */
class PermissionResultObserver implements Observer<Boolean> {

    final PlayLiveActivity activity;

    PermissionResultObserver(PlayLiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onNext acts. An error from the permission source neither starts the live nor closes the
     * activity, and completion does nothing.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            activity.startLive();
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
