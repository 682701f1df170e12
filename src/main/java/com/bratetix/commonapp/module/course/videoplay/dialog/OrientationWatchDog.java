package com.bratetix.commonapp.module.course.videoplay.dialog;

/**
 * Tells when the device turns between portrait and landscape.
 */
public class OrientationWatchDog {

    public interface OrientationCallback {
        void onChangedToLandscape(boolean fromPortrait);

        void onChangedToPortrait(boolean fromLandscape);
    }
}
