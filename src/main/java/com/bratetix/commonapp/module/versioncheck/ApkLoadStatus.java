package com.bratetix.commonapp.module.versioncheck;

/**
 * Download progress of the APK in percent.
 */
public class ApkLoadStatus {
    public int progress;
}
