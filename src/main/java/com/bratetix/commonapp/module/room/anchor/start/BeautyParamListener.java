/*
 * Relays each beauty-panel adjustment to the activity's beautyHelper. Every override first runs
 * the superclass callback, then calls the beautyHelper method of the same name. Float levels and
 * filter names pass through unchanged, and single int levels pass as ints. The 5_0 callbacks that
 * give two ints turn them into a float ratio before forwarding. The listener keeps no state of its
 * own and only reaches through the activity it was built with.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.ksy.BeautyAdjustCallback;

class BeautyParamListener extends BeautyAdjustCallback {

    final StartShowActivity activity;

    BeautyParamListener(StartShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The superclass call comes first in each override, so the base callback's handling happens
     * before the helper sees the value.
     */
    @Override
    public void onChangeFaceU_5_3BlurLevel(float f) {
        super.onChangeFaceU_5_3BlurLevel(f);
        activity.beautyHelper.changeFaceU_5_3BlurLevel(f);
    }

    @Override
    public void onChangeFaceU_5_3SkinDetect(float f) {
        super.onChangeFaceU_5_3SkinDetect(f);
        activity.beautyHelper.changeFaceU_5_3SkinDetect(f);
    }

    @Override
    public void onChangeFaceU_5_3IntensityMouth(float f) {
        super.onChangeFaceU_5_3IntensityMouth(f);
        activity.beautyHelper.changeFaceU_5_3IntensityMouth(f);
    }

    @Override
    public void onChangeFaceU_5_3EyeEnlarge(float f) {
        super.onChangeFaceU_5_3EyeEnlarge(f);
        activity.beautyHelper.changeFaceU_5_3EyeEnlarge(f);
    }

    @Override
    public void onChangeFaceU_5_3HeavyBlur(float f) {
        super.onChangeFaceU_5_3HeavyBlur(f);
        activity.beautyHelper.changeFaceU_5_3HeavyBlur(f);
    }

    @Override
    public void onChangeFaceU_5_3IntensityChin(float f) {
        super.onChangeFaceU_5_3IntensityChin(f);
        activity.beautyHelper.changeFaceU_5_3IntensityChin(f);
    }

    @Override
    public void onChangeFaceU_5_3IntensityForehead(float f) {
        super.onChangeFaceU_5_3IntensityForehead(f);
        activity.beautyHelper.changeFaceU_5_3IntensityForehead(f);
    }

    @Override
    public void onChangeFaceU_5_3IntensityNose(float f) {
        super.onChangeFaceU_5_3IntensityNose(f);
        activity.beautyHelper.changeFaceU_5_3IntensityNose(f);
    }

    @Override
    public void onChangeFaceU_5_3ToothWhiten(float f) {
        super.onChangeFaceU_5_3ToothWhiten(f);
        activity.beautyHelper.changeFaceU_5_3ToothWhiten(f);
    }

    @Override
    public void onChangeFaceU_5_3CheekThin(float f) {
        super.onChangeFaceU_5_3CheekThin(f);
        activity.beautyHelper.changeFaceU_5_3CheekThin(f);
    }

    @Override
    public void onChangeFaceU_5_3ColorLevel(float f) {
        super.onChangeFaceU_5_3ColorLevel(f);
        activity.beautyHelper.changeFaceU_5_3ColorLevel(f);
    }

    @Override
    public void onChangeFaceU_5_3RedLevel(float f) {
        super.onChangeFaceU_5_3RedLevel(f);
        activity.beautyHelper.changeFaceU_5_3RedLevel(f);
    }

    @Override
    public void onChangeFaceU_5_3FilterLevel(float f) {
        super.onChangeFaceU_5_3FilterLevel(f);
        activity.beautyHelper.changeFaceU_5_3FilterLevel(f);
    }

    @Override
    public void onChangeFaceU_5_3FaceShape(float f) {
        super.onChangeFaceU_5_3FaceShape(f);
        activity.beautyHelper.changeFaceU_5_3FaceShape(f);
    }

    /**
     * The three Base callbacks use the same pass-through as the 5_3 ones, so the float reaches
     * beautyHelper unchanged.
     */
    @Override
    public void onChangeBaseWhite(float f) {
        super.onChangeBaseWhite(f);
        activity.beautyHelper.changeBaseWhite(f);
    }

    @Override
    public void onChangeBaseRed(float f) {
        super.onChangeBaseRed(f);
        activity.beautyHelper.changeBaseRed(f);
    }

    @Override
    public void onChangeBaseGrind(float f) {
        super.onChangeBaseGrind(f);
        activity.beautyHelper.changeBaseGrind(f);
    }

    @Override
    public void onChangeFaceU_5_3EyeBright(float f) {
        super.onChangeFaceU_5_3EyeBright(f);
        activity.beautyHelper.changeFaceU_5_3EyeBright(f);
    }

    /**
     * The integer level is forwarded as an int, not scaled, unlike the two-argument 5_0 callbacks
     * below.
     */
    @Override
    public void onChangeFaceU_5_0ALLBlurLevel(int a) {
        super.onChangeFaceU_5_0ALLBlurLevel(a);
        activity.beautyHelper.changeFaceU_5_0ALLBlurLevel(a);
    }

    /**
     * a is taken as a fraction of b. Multiplying by 1.0f forces float division, so a=30 and b=100
     * give 0.3f, where int division would give 0. With b=0 the float division yields Infinity, or
     * NaN when a is also 0, rather than throwing.
     */
    @Override
    public void onChangeFaceU_5_0ColorLevel(int a, int b) {
        super.onChangeFaceU_5_0ColorLevel(a, b);
        activity.beautyHelper.changeFaceU_5_0ColorLevel(a*1.0f/b);
    }

    /**
     * Uses the same a/b ratio as the colour level; for example a=1 and b=4 forward 0.25f.
     */
    @Override
    public void onChangeFaceU_5_0EnlargeEye(int a, int b) {
        super.onChangeFaceU_5_0EnlargeEye(a, b);
        activity.beautyHelper.changeFaceU_5_0EnlargeEye(a*1.0f/b);
    }

    @Override
    public void onChangeFaceU_5_0FaceShapeLevel(int a, int b) {
        super.onChangeFaceU_5_0FaceShapeLevel(a, b);
        activity.beautyHelper.changeFaceU_5_0FaceShapeLevel(a*1.0f/b);
    }

    @Override
    public void onChangeFaceU_5_0FilterLevel(int a, int b) {
        super.onChangeFaceU_5_0FilterLevel(a, b);
        activity.beautyHelper.changeFaceU_5_0FilterLevel(a*1.0f/b);
    }

    @Override
    public void onChangeFaceU_5_0RedLevel(int a, int b) {
        super.onChangeFaceU_5_0RedLevel(a, b);
        activity.beautyHelper.changeFaceU_5_0RedLevel(a*1.0f/b);
    }

    /**
     * CheekThin uses the same a/b ratio; for example a=3 and b=10 forward 0.3f.
     */
    @Override
    public void onChangeFaceU_5_0CheekThin(int a, int b) {
        super.onChangeFaceU_5_0CheekThin(a, b);
        activity.beautyHelper.changeFaceU_5_0CheekThin(a*1.0f/b);
    }

    /**
     * This callback has a single int argument, so the shape value is passed as an int without
     * dividing.
     */
    @Override
    public void onChangeFaceU_5_0FaceShape(int a) {
        super.onChangeFaceU_5_0FaceShape(a);
        activity.beautyHelper.changeFaceU_5_0FaceShape(a);
    }

    /**
     * The filter name is forwarded as received; this method checks neither null nor empty before
     * passing it on.
     */
    @Override
    public void onChangeFaceU_5_3Filter(String a) {
        super.onChangeFaceU_5_3Filter(a);
        activity.beautyHelper.changeFaceU_5_3Filter(a);
    }

    @Override
    public void onChangeFaceU_5_0Filter(String a) {
        super.onChangeFaceU_5_0Filter(a);
        activity.beautyHelper.changeFaceU_5_0Filter(a);
    }

    /**
     * Passes the int through with no ratio, like the single-level 5_0 blur callback above.
     */
    @Override
    public void onChangeFaceU_5_0BlurLevel(int a) {
        super.onChangeFaceU_5_0BlurLevel(a);
        activity.beautyHelper.changeFaceU_5_0BlurLevel(a);
    }
}
