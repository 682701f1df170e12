package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.module.versioncheck.ApkSizeData;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server for the APK's size and checks whether the saved file is already that big; the
 * APK is saved in the cache folder unless the status names a path.
 */
class ApkLoadTask implements Runnable {
    final VersionUpdateActivity activity;

    ApkLoadTask(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (StringUtil.isEmptyOrNull(activity.updateStatus.mApkPath)) {
            activity.updateStatus.mApkPath = new File(activity.getCacheDir(), "update.apk").getPath();
        }
        ApkSizeData sizeData = new ApkSizeData();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(activity.updateStatus.mWebUrl).openConnection();
            connection.setRequestMethod("HEAD");
            sizeData.size = connection.getContentLengthLong();
            connection.disconnect();
        } catch (Exception e) {
        }
        File apk = new File(activity.updateStatus.mApkPath);
        sizeData.isexist = sizeData.size > 0 && apk.exists() && apk.length() == sizeData.size;
        activity.apkSizeData = sizeData;
        EventBus.getDefault().post(sizeData);
    }
}
