/*
 * Forwards each beauty-panel callback to the activity's beautyHelper. Blur and face shape pass
 * their single int unchanged, while every other level divides a by b in float. Example: a = 35 and
 * b = 100 give 0.35f.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.ksy.BeautyAdjustCallback;

/**
 * The room's beauty panel: each level goes to the room's beauty helper, as the start form's
 * BeautyParamListener does (two-int levels become the ratio a/b).
 */
class BeautyLevelListener extends BeautyAdjustCallback {

    /**
     * beautyHelper is read on every callback, so initPushEngine must have created it before the
     * panel reports.
     */
    final FullScreenPushActivity activity;

    BeautyLevelListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeFaceU_5_0BlurLevel(int a) {
        activity.beautyHelper.changeFaceU_5_0BlurLevel(a);
    }

    @Override
    public void onChangeFaceU_5_0ColorLevel(int a, int b) {
        // Multiplying by 1.0f forces float division, so 35 over 100 yields 0.35 instead of integer
        // 0. A b of 0 gives Infinity or NaN rather than an exception.
        activity.beautyHelper.changeFaceU_5_0ColorLevel(a * 1.0f / b);
    }

    @Override
    public void onChangeFaceU_5_0RedLevel(int a, int b) {
        activity.beautyHelper.changeFaceU_5_0RedLevel(a * 1.0f / b);
    }

    @Override
    public void onChangeFaceU_5_0CheekThin(int a, int b) {
        activity.beautyHelper.changeFaceU_5_0CheekThin(a * 1.0f / b);
    }

    @Override
    public void onChangeFaceU_5_0EnlargeEye(int a, int b) {
        activity.beautyHelper.changeFaceU_5_0EnlargeEye(a * 1.0f / b);
    }

    @Override
    public void onChangeFaceU_5_0FaceShape(int a) {
        activity.beautyHelper.changeFaceU_5_0FaceShape(a);
    }

    @Override
    public void onChangeFaceU_5_0FaceShapeLevel(int a, int b) {
        activity.beautyHelper.changeFaceU_5_0FaceShapeLevel(a * 1.0f / b);
    }

    @Override
    public void onChangeFaceU_5_0FilterLevel(int a, int b) {
        activity.beautyHelper.changeFaceU_5_0FilterLevel(a * 1.0f / b);
    }
}
