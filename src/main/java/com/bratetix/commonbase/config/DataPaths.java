package com.bratetix.commonbase.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage where the app writes its files.
 */
public class DataPaths {
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/commonapp/";
    /**
     * Pictures taken, cropped or cut from videos.
     */
    public static final String photoDir = ROOT_DIR + "photo/";
    public static final String VIDEO_RECORD_DIR = ROOT_DIR + "video/";

    static {
        new File(photoDir).mkdirs();
    }
}
