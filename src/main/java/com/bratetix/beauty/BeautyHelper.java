/*
 * Drives a Faceunity filter that is attached as the extra image-texture filter of a KSY streamer,
 * and keeps its settings in a FaceUBeautyConfig_5_0 object. initRoomBeauty loads the config and
 * switches beauty on, which creates the filter on first use. Each change method writes one value
 * into the config and then reapplies the whole parameter set through changeFaceU_5_0Params. The
 * publisher and context come from base-class fields and must be set before beauty is turned on;
 * onDestory releases the filter and drops both.
 */
package com.bratetix.beauty;

import android.content.Context;

import com.bratetix.beauty.kit.ImgFaceunityFilter;
import com.bratetix.ksy.BeautyConfigImp;
import com.bratetix.ksy.BeautyBaseHelper;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

public class BeautyHelper extends BeautyBaseHelper {

    private FaceUBeautyConfig_5_0 mFaceUBeautyConfig;
    private ImgFaceunityFilter mImgFaceunityFilter;
    /**
     * Records the requested state only. Turning beauty off keeps the filter attached and sets its
     * beauty type to -1.
     */
    private boolean isBeautyOn = true;
    public static final int BEAUTY_VERSION = 1;


    public BeautyHelper(KSYStreamerJava streamer) {
        super(streamer);
    }


    @Override
    public void initRoomBeauty(Context context) {
        // The config object is created once and reused across calls; getBeautyConfig is called on
        // it each time before beauty is switched on.
        if (mFaceUBeautyConfig == null) {
            mFaceUBeautyConfig = new FaceUBeautyConfig_5_0();
        }
        mContext = context;
        mFaceUBeautyConfig.getBeautyConfig(context);
        turnOnFaceU_5_0Beauty();
    }

    private void changeFaceU_5_0Params() {
        // mPublisher must be non-null here. When the publisher is not valid the call is skipped,
        // and values already written to the config take effect on a later call.
        if (!mPublisher.isValid) {
            return;
        }
        // The mirror flag reaches the publisher even when no filter has been created yet.
        mPublisher.setFrontCameraMirror(mFaceUBeautyConfig.mMirrorPush);
        if (mImgFaceunityFilter != null) {
            // Heavy blur, eye brightening and tooth whitening are always zeroed, and the chin,
            // forehead, nose and mouth intensities are fixed. Only the calls after this group
            // follow the config.
            mImgFaceunityFilter.setHeavyBlur(0);
            mImgFaceunityFilter.setEyeBright(0);
            mImgFaceunityFilter.setToothWhiten(0);

            mImgFaceunityFilter.setIntensityChin(0.5f);
            mImgFaceunityFilter.setIntensityForehead(0.5f);
            mImgFaceunityFilter.setIntensityNose(0);
            mImgFaceunityFilter.setIntensityMouth(0.5f);

            mImgFaceunityFilter.setALLBlurLevel(mFaceUBeautyConfig.mFaceBeautyALLBlurLevel);
            mImgFaceunityFilter.setFilterLevel(mFaceUBeautyConfig.mFilterLevel);
            mImgFaceunityFilter.setFaceShape(mFaceUBeautyConfig.mFaceShape);
            mImgFaceunityFilter.setFaceShapeLevel(mFaceUBeautyConfig.mFaceShapeLevel);

            // Blur is clamped to at most 1.0 in the config itself. For example, a level of 9 gives
            // 9 / 6 = 1.5, which is stored back as 1.0.
            if (mFaceUBeautyConfig.mFaceBeautyBlurLevel > 1.0f) {
                mFaceUBeautyConfig.mFaceBeautyBlurLevel = 1.0f;
            }
            mImgFaceunityFilter.setBeautyBlurLevel(mFaceUBeautyConfig.mFaceBeautyBlurLevel);
            mImgFaceunityFilter.setBeautyRedLevel(mFaceUBeautyConfig.mFaceBeautyRedLevel);
            mImgFaceunityFilter.setBeautyColorLevel(mFaceUBeautyConfig.mFaceBeautyColorLevel);
            mImgFaceunityFilter.setBeautyCheekLevel(mFaceUBeautyConfig.mFaceBeautyCheekThin);
            mImgFaceunityFilter.setBeautyEyeLevel(mFaceUBeautyConfig.mFaceBeautyEnlargeEye);
        }
    }

    @Override
    public void updateFaceunitParams() {
        // Resizes the filter to the current preview and resets its mirroring for the active
        // camera.
        if (null != mImgFaceunityFilter) {
            mImgFaceunityFilter.setTargetSize(mPublisher.getPreviewWidth(),
                    mPublisher.getPreviewHeight());
            onCameraToggle();
        }
    }

    @Override
    public void saveRoomBeautyConfig(Context context) {
        if (mFaceUBeautyConfig != null) {
            mFaceUBeautyConfig.saveBeautyConfig(context);
        }
    }


    @Override
    public boolean isMirror() {
        // Needs initRoomBeauty to have created the config first.
        return mFaceUBeautyConfig.mMirrorPush;
    }

    @Override
    public void turnOnMirror() {
        turnOnFaceU_5_0Mirror();
    }


    @Override
    public void turnOffMirror() {
        turnOffFaceU_5_0Mirror();
    }


    @Override
    public void turnOnBeauty() {
        turnOnFaceU_5_0Beauty();
    }


    @Override
    public void turnOffBeauty() {
        turnOffFaceU_5_0Beauty();
    }


    @Override
    public BeautyConfigImp getBeautyConfig() {
        return mFaceUBeautyConfig;
    }

    @Override
    public void onCameraToggle() {
        if (mImgFaceunityFilter != null) {
            // Filter mirroring follows only the active camera. It is separate from mMirrorPush,
            // which is set on the publisher.
            if (mPublisher.isFrontCamera()) {
                mImgFaceunityFilter.setMirror(true);
            } else {
                mImgFaceunityFilter.setMirror(false);
            }
        }
    }


    @Override
    public void onPreviewSizeChange() {
        if (!mPublisher.isValid) {
            return;
        }
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setTargetSize(mPublisher.getPreviewWidth(), mPublisher.getPreviewHeight());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestory() {
        // Releases the filter and drops the publisher and context. Methods that reach
        // changeFaceU_5_0Params need a publisher again before they are next called.
        super.onDestory();
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.outRelease();
            mImgFaceunityFilter = null;
        }
        mPublisher = null;
        mContext = null;
    }

    @Override
    public void changeFaceU_5_0Filter(String name) {
        // Unlike the other setters, the name is not written into the config, so reapplying
        // parameters does not restore it.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setBeautyFilter(name);
        }
    }

    @Override
    public void changeFaceU_5_0FaceShape(int shape) {
        mFaceUBeautyConfig.mFaceShape = shape;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0FaceShapeLevel(float level) {
        mFaceUBeautyConfig.mFaceShapeLevel = level;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0ALLBlurLevel(int value) {
        mFaceUBeautyConfig.mFaceBeautyALLBlurLevel = value;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0RedLevel(float redLevel) {
        // Red, colour, cheek and eye inputs are doubled before they are stored, e.g. 0.3 becomes
        // 0.6; only blur is clamped later.
        mFaceUBeautyConfig.mFaceBeautyRedLevel = redLevel * 2;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0BlurLevel(int fuBlurLevel) {
        // The integer blur is scaled by 1/6, so 6 gives 1.0 and 3 gives 0.5. Values above 6 are
        // clamped in changeFaceU_5_0Params.
        mFaceUBeautyConfig.mFaceBeautyBlurLevel = fuBlurLevel / 6.0f;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0ColorLevel(float colorLevel) {
        mFaceUBeautyConfig.mFaceBeautyColorLevel = colorLevel * 2;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0CheekThin(float cheekNarrow) {
        mFaceUBeautyConfig.mFaceBeautyCheekThin = cheekNarrow * 2;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0EnlargeEye(float eyeLarge) {
        mFaceUBeautyConfig.mFaceBeautyEnlargeEye = eyeLarge * 2;
        changeFaceU_5_0Params();
    }


    @Override
    public void changeFaceU_5_0FilterLevel(float value) {
        // The filter level goes straight to the filter, without the validity check that
        // changeFaceU_5_0Params applies.
        mFaceUBeautyConfig.mFilterLevel = value;
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setFilterLevel(value);
        }

    }


    @Override
    public void turnOnFaceU_5_0Beauty() {
        // Both guards return before isBeautyOn is set, so a failed switch-on does not report
        // beauty as on.
        if (mPublisher == null) {
            return;
        }
        if (!mPublisher.isValid) {
            return;
        }

        isBeautyOn = true;

        // The filter is built and registered with the streamer only once; later calls reuse it.
        if (mImgFaceunityFilter == null) {

            // faceunity filter is used as external filter
            mImgFaceunityFilter = new ImgFaceunityFilter(mContext, (mPublisher).getGLRender(), mPublisher);
            // set external filter by setExtraFilter
            (mPublisher).getImgTexFilterMgt().setExtraFilter(mImgFaceunityFilter);
        }
        // Resets the beauty type from the -1 that turnOffFaceU_5_0Beauty sets.
        mImgFaceunityFilter.setBeautyType(0);

        // Then reapplies the config, target size and camera mirroring, so a newly created filter
        // starts in step with the preview.
        changeFaceU_5_0Params();
        onPreviewSizeChange();
        onCameraToggle();
    }

    @Override
    public void turnOnFaceU_5_0Mirror() {
        mFaceUBeautyConfig.mMirrorPush = true;
        changeFaceU_5_0Params();
    }

    /**
     * The 5_3 mirror methods behave the same as the 5_0 ones.
     */
    @Override
    public void turnOnFaceU_5_3Mirror() {
        mFaceUBeautyConfig.mMirrorPush = true;
        changeFaceU_5_0Params();
    }


    @Override
    public boolean isBeautyOn() {
        return isBeautyOn;
    }

    @Override
    public void turnOffFaceU_5_0Beauty() {
        isBeautyOn = false;
        // Only the type changes. The filter stays attached and keeps its parameters, which
        // turnOnFaceU_5_0Beauty reapplies anyway.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setBeautyType(-1);
        }
    }

    @Override
    public void turnOffFaceU_5_0Mirror() {
        mFaceUBeautyConfig.mMirrorPush = false;
        changeFaceU_5_0Params();
    }

    @Override
    public void turnOffFaceU_5_3Mirror() {
        mFaceUBeautyConfig.mMirrorPush = false;
        changeFaceU_5_0Params();
    }

}
