package com.bratetix.commonapp.module.versioncheck;

import java.util.Locale;

/**
 * The size of the APK to download, and whether it is already downloaded whole.
 */
public class ApkSizeData {
    public long size;
    public boolean isexist;

    public String getSizeMB() {
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }
}
