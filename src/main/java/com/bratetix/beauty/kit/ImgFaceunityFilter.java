/*
 * Collects FaceUnity parameters by name in a map, along with a beauty type, a target size and a
 * mirror flag that have their own setters. Setting the same parameter again replaces its value.
 * outRelease empties the map and puts the type back to -1, its starting state.
 */
package com.bratetix.beauty.kit;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.HashMap;
import java.util.Map;

/**
 * The streamer's extra image filter that applies FaceUnity beauty to the camera frames. Each
 * setter sets one FaceUnity item parameter; beauty type -1 leaves frames untouched.
 */
public class ImgFaceunityFilter extends ImgFilterBase {

    /**
     * Keys are FaceUnity parameter names; values are boxed Integer, Float or String, depending on
     * the setter.
     */
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Stays -1 until setBeautyType is called, and returns to -1 after outRelease.
     */
    private int beautyType = -1;
    private int targetWidth;
    private int targetHeight;
    private boolean mirror;

    /**
     * Stores none of its arguments; every field starts at its declared default.
     */
    public ImgFaceunityFilter(Context context, GLRender glRender, KSYStreamerJava streamer) {
    }

    public void setBeautyType(int type) {
        beautyType = type;
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setBeautyFilter(String name) {
        params.put("filter_name", name);
    }

    public void setFilterLevel(float level) {
        params.put("filter_level", level);
    }

    /**
     * Stored as an Integer, unlike the float levels, and so is the face shape.
     */
    public void setALLBlurLevel(int level) {
        params.put("all_blur_level", level);
    }

    public void setHeavyBlur(float level) {
        params.put("heavy_blur", level);
    }

    public void setEyeBright(float level) {
        params.put("eye_bright", level);
    }

    public void setToothWhiten(float level) {
        params.put("tooth_whiten", level);
    }

    public void setIntensityChin(float level) {
        params.put("intensity_chin", level);
    }

    public void setIntensityForehead(float level) {
        params.put("intensity_forehead", level);
    }

    public void setIntensityNose(float level) {
        params.put("intensity_nose", level);
    }

    public void setIntensityMouth(float level) {
        params.put("intensity_mouth", level);
    }

    public void setFaceShape(int shape) {
        params.put("face_shape", shape);
    }

    public void setFaceShapeLevel(float level) {
        params.put("face_shape_level", level);
    }

    public void setBeautyBlurLevel(float level) {
        params.put("blur_level", level);
    }

    public void setBeautyRedLevel(float level) {
        params.put("red_level", level);
    }

    public void setBeautyColorLevel(float level) {
        params.put("color_level", level);
    }

    /**
     * Stored under "cheek_thinning", a different key from the "cheek_thin" used in the saved
     * config.
     */
    public void setBeautyCheekLevel(float level) {
        params.put("cheek_thinning", level);
    }

    public void setBeautyEyeLevel(float level) {
        params.put("eye_enlarging", level);
    }

    /**
     * Leaves the target size and mirror flag as they were.
     */
    public void outRelease() {
        params.clear();
        beautyType = -1;
    }
}
