/*
 * Downloads the update APK, then installs it. download writes the file to status.mApkPath and
 * posts an ApkLoadStatus each time the whole percentage changes, then posts the same
 * VersionCheckStatus with status 5 when the file is done. install opens the system installer for
 * that file. On Android 8 and later without the right to install unknown apps, it opens that
 * setting first, and handleResult retries the install on the way back.
 */
package com.bratetix.commonapp.module.versioncheck;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.application.base.BaseApp;

import java.io.File;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the update APK (its progress is posted as ApkLoadStatus, its end as the status with 5) and hands it to the system
 * installer, asking first for the right to install unknown apps where needed.
 */
public class ApkInstaller {
    /**
     * Request code shared by install and handleResult, so handleResult reacts only to the return
     * from the unknown-apps setting.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 901;

    public static void download(final VersionCheckStatus status) {
        HttpUtil.getInstance(BaseApp.getApp()).download(status.mWebUrl, status.mApkPath, new HttpListener() {
            // Starts at -1 so the first callback with a known total posts, even at 0%.
            private int percent = -1;

            @Override
            public void onProgress(long current, long total, boolean done) {
                // Posted once per percent reached.
                if (total > 0 && current * 100 / total != percent) {
                    // Whole percent using long arithmetic: for example, 512 of 2048 bytes gives
                    // 25. A total of 0 or less posts nothing.
                    percent = (int) (current * 100 / total);
                    ApkLoadStatus loadStatus = new ApkLoadStatus();
                    loadStatus.progress = percent;
                    EventBus.getDefault().post(loadStatus);
                }
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                // The caller's status object is reused, and status 5 is how receivers learn the
                // file at mApkPath is complete.
                status.status = 5;
                EventBus.getDefault().post(status);
            }
        });
    }

    public static void install(Activity activity, String apkPath) {
        // From Android 8, installing another APK needs a per-app permission that the user grants
        // in settings. Without it, that settings page is opened for this package and the install
        // waits for handleResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(settings, REQUEST_INSTALL_PERMISSION);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is shared as a content URI. The authority packageName + ".fileprovider" must
        // match a FileProvider declared in the manifest, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkPath)),
                "application/vnd.android.package-archive");
        // Lets the installer read the content URI that this app owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Back from the unknown-apps setting: installs once the right was given.
     */
    public static void handleResult(int requestCode, int resultCode, Activity activity, String apkPath) {
        // Installs only if the permission is now granted. Returning without granting it does
        // nothing.
        if (requestCode == REQUEST_INSTALL_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && activity.getPackageManager().canRequestPackageInstalls()) {
            install(activity, apkPath);
        }
    }
}
