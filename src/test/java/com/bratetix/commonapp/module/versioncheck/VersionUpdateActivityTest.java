/*
 * Puts an APK on the server by uploading a 400 KB file of zeros through HttpUtil's multipart
 * request. It then opens VersionUpdateActivity with a VersionCheckStatus pointing at that file,
 * while the shadow connectivity service reports a connected Wi-Fi network. While the download
 * runs, onProgress records each ApkLoadStatus progress value in a thread-safe list. Before the
 * tap, an activity that accepts APKs by file or content is declared in the shadow package manager,
 * so the install intent can resolve. After the click the test waits for progress to reach 100 and
 * then checks the steps, the bar and the started install intent.
 */
package com.bratetix.commonapp.module.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.versioncheck.activity.VersionUpdateActivity;
import com.bratetix.commonapp.util.HttpUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * On Wi-Fi the update screen downloads the APK that the server serves, its bar showing the
 * progress that the download posts, up to the whole file, and hands the file to the installer
 * through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {
    /**
     * Copy-on-write because onProgress may add values while the await lambda reads the size and
     * the last element.
     */
    private final List<Integer> progress = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so this instance does not stay subscribed on the
        // shared default EventBus for later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void downloadShowsItsProgressOnTheBar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "new.apk");
        // 400 KB is large enough for the download to post several progress values, which the
        // step-count assertion needs.
        Files.write(apk.toPath(), new byte[400 * 1024]);
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("key", "app-update.apk");
        params.add("file", apk);
        String[] uploaded = new String[1];
        HttpUtil.getInstance(app).requestMultipart(StandIns.api().baseUrl() + "upload?", params, new HttpListener() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                uploaded[0] = result;
            }
        });
        // Waits at most about 10 seconds (500 × 20 ms) for the upload's answer before going on.
        for (int i = 0; i < 500 && uploaded[0] == null; i++) {
            Thread.sleep(20);
        }
        VersionCheckStatus status = new VersionCheckStatus();
        status.isApkFile = true;
        status.mWebUrl = StandIns.api().baseUrl() + "files/app-update.apk";
        // The network is set before the screen is built, so the screen sees Wi-Fi from the start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Registered only now, so only progress from this screen's download is recorded.
        EventBus.getDefault().register(this);

        VersionUpdateActivity screen = Robolectric.buildActivity(VersionUpdateActivity.class,
                new Intent(app, VersionUpdateActivity.class).putExtra("UPDATESTATUS", status)).setup().get();
        // the system's package installer, which takes an APK by file or by content address
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        android.content.IntentFilter apkFilter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        apkFilter.addCategory(Intent.CATEGORY_DEFAULT);
        apkFilter.addDataType("application/vnd.android.package-archive");
        apkFilter.addDataScheme("file");
        apkFilter.addDataScheme("content");
        android.content.pm.ActivityInfo installStart = new android.content.pm.ActivityInfo();
        installStart.packageName = installer.getPackageName();
        installStart.name = installer.getClassName();
        installStart.exported = true;
        // The activity is added before its filter, because the filter is attached to a component
        // the package manager already knows.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(installStart);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apkFilter);
        ProgressBar bar = screen.findViewById(R.id.progress);
        // A determinate bar is needed for getProgress to reflect the posted values.
        assertFalse(bar.isIndeterminate());
        screen.findViewById(R.id.tv_download).performClick();
        StandIns.await(() -> !progress.isEmpty() && progress.get(progress.size() - 1) >= 100);
        // More than two values means the progress arrived in steps; for example 0, 50, 100 passes,
        // while a single jump to 100 fails.
        assertTrue("too few steps: " + progress, progress.size() > 2);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(100, bar.getProgress());
        assertTrue(StandIns.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent install = shadowOf(screen).getNextStartedActivity();
        // The installer gets a content address under the file provider's cache path named
        // update.apk, not the server's file name.
        assertEquals("content://com.bratetix.commonapp.fileprovider/cache/update.apk", install.getData().toString());
    }

    @Subscribe
    public void onProgress(ApkLoadStatus status) {
        progress.add(status.progress);
    }
}
