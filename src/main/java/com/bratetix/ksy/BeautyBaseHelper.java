/*
 * Holds the streamer and context shared by every beauty version's helper and fixes what each
 * concrete helper must supply: loading and saving room settings, a BeautyConfigImp for reading and
 * saving stored settings, beauty and mirror switches, and handling of camera toggles and
 * preview-size changes.
 */
package com.bratetix.ksy;

import android.app.Activity;
import android.content.Context;

import com.ksyun.media.streamer.kit.KSYStreamerJava;

/**
 * Base of the beauty helpers: holds the streamer and the context. A hook of one beauty version
 * (the streamer's base beauty, FaceUnity 5.0 or 5.3) does nothing unless the helper for that
 * version overrides it.
 */
public abstract class BeautyBaseHelper {

    /**
     * Set only by the constructor; subclasses read it as a protected field.
     */
    protected KSYStreamerJava mPublisher;
    /**
     * Null until initActivity runs, so subclass code that needs a context depends on that call
     * having been made.
     */
    protected Context mContext;

    public BeautyBaseHelper(KSYStreamerJava publisher) {
        mPublisher = publisher;
    }

    /**
     * Stores the activity as a Context; a later call replaces it.
     */
    public void initActivity(Activity activity) {
        mContext = activity;
    }

    public abstract void initRoomBeauty(Context context);

    public abstract void saveRoomBeautyConfig(Context context);

    public abstract BeautyConfigImp getBeautyConfig();

    public abstract void updateFaceunitParams();

    public abstract boolean isBeautyOn();

    public abstract void turnOnBeauty();

    public abstract void turnOffBeauty();

    public abstract boolean isMirror();

    public abstract void turnOnMirror();

    public abstract void turnOffMirror();

    public abstract void onCameraToggle();

    public abstract void onPreviewSizeChange();

    /**
     * Lifecycle hooks have empty bodies here, so a helper overrides only those it needs.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestory() {
    }

    public void saveBaseBeautyConfig(Context context) {
    }

    public void changeBaseWhite(float value) {
    }

    public void changeBaseRed(float value) {
    }

    public void changeBaseGrind(float value) {
    }

    /**
     * FaceU_5_0 has its own beauty and mirror switches, apart from the abstract turnOnBeauty and
     * turnOnMirror.
     */
    public void turnOnFaceU_5_0Beauty() {
    }

    public void turnOffFaceU_5_0Beauty() {
    }

    public void turnOnFaceU_5_0Mirror() {
    }

    public void turnOffFaceU_5_0Mirror() {
    }

    /**
     * Among FaceU_5_0 setters the filter goes by name, face shape and both blur levels take ints,
     * and the rest take floats.
     */
    public void changeFaceU_5_0Filter(String name) {
    }

    public void changeFaceU_5_0FaceShape(int shape) {
    }

    public void changeFaceU_5_0FaceShapeLevel(float level) {
    }

    public void changeFaceU_5_0ALLBlurLevel(int value) {
    }

    public void changeFaceU_5_0BlurLevel(int level) {
    }

    public void changeFaceU_5_0RedLevel(float level) {
    }

    public void changeFaceU_5_0ColorLevel(float level) {
    }

    public void changeFaceU_5_0CheekThin(float level) {
    }

    public void changeFaceU_5_0EnlargeEye(float level) {
    }

    public void changeFaceU_5_0FilterLevel(float level) {
    }

    public void turnOnFaceU_5_3Mirror() {
    }

    public void turnOffFaceU_5_3Mirror() {
    }

    /**
     * Every FaceU_5_3 setter after the filter name takes a float, face shape included.
     */
    public void changeFaceU_5_3Filter(String name) {
    }

    public void changeFaceU_5_3BlurLevel(float level) {
    }

    public void changeFaceU_5_3SkinDetect(float level) {
    }

    public void changeFaceU_5_3HeavyBlur(float level) {
    }

    public void changeFaceU_5_3EyeEnlarge(float level) {
    }

    public void changeFaceU_5_3EyeBright(float level) {
    }

    public void changeFaceU_5_3IntensityMouth(float level) {
    }

    public void changeFaceU_5_3IntensityChin(float level) {
    }

    public void changeFaceU_5_3IntensityForehead(float level) {
    }

    public void changeFaceU_5_3IntensityNose(float level) {
    }

    public void changeFaceU_5_3ToothWhiten(float level) {
    }

    public void changeFaceU_5_3CheekThin(float level) {
    }

    public void changeFaceU_5_3ColorLevel(float level) {
    }

    public void changeFaceU_5_3RedLevel(float level) {
    }

    public void changeFaceU_5_3FilterLevel(float level) {
    }

    public void changeFaceU_5_3FaceShape(float level) {
    }
}
