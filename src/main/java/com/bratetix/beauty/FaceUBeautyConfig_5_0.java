/*
 * Holds the FaceUnity 5.0 beauty levels and the mirror switch, and loads them from and saves them
 * to one preferences file. A new object starts at the defaults in the field initializers, and
 * getBeautyConfig then overwrites each field that has a stored value.
 */
package com.bratetix.beauty;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratetix.ksy.BeautyConfigImp;

/**
 * The FaceUnity 5.0 beauty settings, kept in the shared preferences "faceu_beauty_5_0".
 */
public class FaceUBeautyConfig_5_0 implements BeautyConfigImp {

    private static final String PREFS = "faceu_beauty_5_0";

    public boolean mMirrorPush = false;
    /**
     * An int, unlike the other levels, and stored with putInt, so it must be read with getInt.
     */
    public int mFaceBeautyALLBlurLevel = 1;
    public float mFaceBeautyBlurLevel = 0.5f;
    public float mFaceBeautyColorLevel = 0.5f;
    public float mFaceBeautyRedLevel = 0.5f;
    public float mFaceBeautyCheekThin = 0.5f;
    public float mFaceBeautyEnlargeEye = 0.5f;
    /**
     * Index of the chosen face shape; the dialog's slider for it runs from 0 to 3.
     */
    public int mFaceShape = 3;
    public float mFaceShapeLevel = 0.5f;
    public float mFilterLevel = 1.0f;

    @Override
    public void getBeautyConfig(Context context) {
        // Each read falls back to the field's current value, so a missing key leaves that field as
        // it was rather than setting it to zero.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mMirrorPush = sp.getBoolean("mirror_push", mMirrorPush);
        mFaceBeautyALLBlurLevel = sp.getInt("all_blur_level", mFaceBeautyALLBlurLevel);
        mFaceBeautyBlurLevel = sp.getFloat("blur_level", mFaceBeautyBlurLevel);
        mFaceBeautyColorLevel = sp.getFloat("color_level", mFaceBeautyColorLevel);
        mFaceBeautyRedLevel = sp.getFloat("red_level", mFaceBeautyRedLevel);
        mFaceBeautyCheekThin = sp.getFloat("cheek_thin", mFaceBeautyCheekThin);
        mFaceBeautyEnlargeEye = sp.getFloat("enlarge_eye", mFaceBeautyEnlargeEye);
        mFaceShape = sp.getInt("face_shape", mFaceShape);
        mFaceShapeLevel = sp.getFloat("face_shape_level", mFaceShapeLevel);
        mFilterLevel = sp.getFloat("filter_level", mFilterLevel);
    }

    @Override
    public void saveBeautyConfig(Context context) {
        // apply writes in the background; the keys and value types here must match those read in
        // getBeautyConfig, because SharedPreferences throws ClassCastException when a key is read
        // as the wrong type.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("mirror_push", mMirrorPush)
                .putInt("all_blur_level", mFaceBeautyALLBlurLevel)
                .putFloat("blur_level", mFaceBeautyBlurLevel)
                .putFloat("color_level", mFaceBeautyColorLevel)
                .putFloat("red_level", mFaceBeautyRedLevel)
                .putFloat("cheek_thin", mFaceBeautyCheekThin)
                .putFloat("enlarge_eye", mFaceBeautyEnlargeEye)
                .putInt("face_shape", mFaceShape)
                .putFloat("face_shape_level", mFaceShapeLevel)
                .putFloat("filter_level", mFilterLevel)
                .apply();
    }
}
