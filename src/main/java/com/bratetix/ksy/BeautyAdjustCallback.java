/*
 * Listener for the beauty dialog, with one method per adjustable setting in three groups: base,
 * FaceU_5_0 and FaceU_5_3. Every body is empty, so an override never needs to call super, and a
 * subclass reacts only to the changes it overrides.
 */
package com.bratetix.ksy;

/**
 * Told each change made in the beauty dialog. Every hook does nothing here; a screen overrides
 * the ones it applies.
 */
public class BeautyAdjustCallback {

    /**
     * The three base hooks each take one float.
     */
    public void onChangeBaseWhite(float f) {
    }

    public void onChangeBaseRed(float f) {
    }

    public void onChangeBaseGrind(float f) {
    }

    /**
     * FaceU_5_0 hooks take one or two ints, except the filter hook, which takes a String.
     */
    public void onChangeFaceU_5_0ALLBlurLevel(int a) {
    }

    public void onChangeFaceU_5_0BlurLevel(int a) {
    }

    public void onChangeFaceU_5_0ColorLevel(int a, int b) {
    }

    public void onChangeFaceU_5_0RedLevel(int a, int b) {
    }

    public void onChangeFaceU_5_0CheekThin(int a, int b) {
    }

    public void onChangeFaceU_5_0EnlargeEye(int a, int b) {
    }

    public void onChangeFaceU_5_0FaceShapeLevel(int a, int b) {
    }

    public void onChangeFaceU_5_0FilterLevel(int a, int b) {
    }

    public void onChangeFaceU_5_0FaceShape(int a) {
    }

    public void onChangeFaceU_5_0Filter(String a) {
    }

    /**
     * Each FaceU_5_3 hook takes one float, except the filter hook, which takes a String.
     */
    public void onChangeFaceU_5_3BlurLevel(float f) {
    }

    public void onChangeFaceU_5_3SkinDetect(float f) {
    }

    public void onChangeFaceU_5_3HeavyBlur(float f) {
    }

    public void onChangeFaceU_5_3EyeEnlarge(float f) {
    }

    public void onChangeFaceU_5_3EyeBright(float f) {
    }

    public void onChangeFaceU_5_3IntensityMouth(float f) {
    }

    public void onChangeFaceU_5_3IntensityChin(float f) {
    }

    public void onChangeFaceU_5_3IntensityForehead(float f) {
    }

    public void onChangeFaceU_5_3IntensityNose(float f) {
    }

    public void onChangeFaceU_5_3ToothWhiten(float f) {
    }

    public void onChangeFaceU_5_3CheekThin(float f) {
    }

    public void onChangeFaceU_5_3ColorLevel(float f) {
    }

    public void onChangeFaceU_5_3RedLevel(float f) {
    }

    public void onChangeFaceU_5_3FilterLevel(float f) {
    }

    public void onChangeFaceU_5_3FaceShape(float f) {
    }

    public void onChangeFaceU_5_3Filter(String a) {
    }
}
