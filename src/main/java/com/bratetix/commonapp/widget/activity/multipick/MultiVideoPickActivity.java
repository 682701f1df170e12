package com.bratetix.commonapp.widget.activity.multipick;

import android.provider.MediaStore;

/**
 * Picks up to COUNT videos from the device's media store and hands the chosen paths back as VIDEOS.
 */
public class MultiVideoPickActivity extends MultiImagePickActivity {

    public MultiVideoPickActivity() {
        resultKey = "VIDEOS";
        mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
}
