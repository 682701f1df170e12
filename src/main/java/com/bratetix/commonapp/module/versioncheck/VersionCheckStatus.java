package com.bratetix.commonapp.module.versioncheck;

import java.io.Serializable;

/**
 * An available update, handed to VersionUpdateActivity as "UPDATESTATUS": the notes, the web
 * address (an APK file when isApkFile) and where the APK is saved. Posted with status 3 when the
 * prompt is closed and 5 when the APK is downloaded.
 */
public class VersionCheckStatus implements Serializable {
    public int status;
    public boolean isForceUpDate;
    public boolean isApkFile;
    public String mVersion_content;
    public String mWebUrl;
    public String mApkPath;
}
