/*
 * Shows an app-update prompt for the VersionCheckStatus passed in the intent, then downloads and
 * installs the new APK or sends the user to a web page. Progress, size and completion arrive as
 * EventBus events, handled on the main thread. They move the progress bar and, on status 5, swap
 * the progress area back for the download button and start installation. The download button
 * starts the download at once on Wi-Fi and after a confirmation dialog otherwise. When the update
 * is not an APK file, it opens the web URL the way the browser button does. Closing the screen or
 * pressing back posts status 3 and finishes, unless the update is forced.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.network.NetworkTipDialog;
import com.bratetix.commonapp.module.versioncheck.ApkInstaller;
import com.bratetix.commonapp.module.versioncheck.ApkLoadStatus;
import com.bratetix.commonapp.module.versioncheck.ApkSizeData;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionUpdateActivity extends BaseAppUpdateActivity {

    /**
     * Read from the intent. It is replaced by the instance delivered to onApkLoaded with status 5,
     * whose APK path is then used for installation and for onActivityResult.
     */
    VersionCheckStatus updateStatus;
    ApkSizeData apkSizeData;
    private TextView contentText;
    private TextView downloadButton;
    private TextView browserButton;
    private TextView apkSizeText;

    private ImageView closeButton;
    private NetworkTipDialog mobileDialog;
    private ExecutorService executor;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    /**
     * Scale of the progress bar. initData sets it as the bar's maximum, and it is the full value
     * used when the APK already exists or has finished loading.
     */
    private int maxProgress = 100;


    /**
     * Any connection other than Wi-Fi goes through the mobile-data dialog, whose confirm listener
     * calls startDownload.
     */
    private void checkNetworkAndDownload() {
        boolean isWifi = SysUtil.isWifi(this);
        if (isWifi) {
            startDownload();
        } else {
            showMobileDialog();
        }

    }

    private void dismissUpdate() {
        // A forced update cannot be dismissed: the user only gets a toast and the screen stays
        // open.
        if (updateStatus.isForceUpDate) {
            showToast(getResources().getString(R.string.Update_tip_forceupdate));
        } else {
            // The status is set and posted before finish, so subscribers are told even though this
            // screen is closing.
            updateStatus.status = 3;
            EventBus.getDefault().post(updateStatus);
            finish();
        }
    }

    /**
     * Package-private and final so MobileDownloadConfirmListener can call it. The download button
     * is disabled and hidden so it cannot be tapped again, and the result comes back as a status
     * event in onApkLoaded.
     */
    final void startDownload() {
        downloadButton.setEnabled(false);
        downloadButton.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        ApkInstaller.download(updateStatus);
    }

    /**
     * The pool is created on first use and shut down in onDestroy.
     */
    private void startApkLoading() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ApkLoadTask(this));
    }


    /**
     * The dialog and its confirm listener are built once and reused on later taps.
     */
    private void showMobileDialog() {
        if (mobileDialog == null) {
            mobileDialog = new NetworkTipDialog(this);
            mobileDialog.setConfirmListener(new MobileDownloadConfirmListener(this));
        }
        mobileDialog.show();
    }

    private void fillUpdateContent() {
        // A null or empty server text is replaced by the default string, and that default is
        // written back into the status object.
        if (StringUtil.isEmptyOrNull(updateStatus.mVersion_content)) {
            updateStatus.mVersion_content = getResources().getString(R.string.default_update_content);
        }
        contentText.setText(updateStatus.mVersion_content);
    }

    @Override
    protected void parseIntent(android.content.Intent intent) {
        super.parseIntent(intent);
        // This is null when the extra is missing, and afterOnCreate then closes the activity.
        updateStatus = (VersionCheckStatus) intent.getSerializableExtra("UPDATESTATUS");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        contentText = (TextView) findViewById(R.id.tv_update_content);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        browserButton = (TextView) findViewById(R.id.tv_browser);
        apkSizeText = (TextView) findViewById(R.id.tv_apksize);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressLayout = (RelativeLayout) findViewById(R.id.progressRL);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        progressBar.setMax(maxProgress);
        // Long update notes can scroll inside the text view.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        browserButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_update);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_browser:
                Intent explorerIntent = IntentUtil.getExplorerIntent(updateStatus.mWebUrl);
                startActivity(explorerIntent);
                break;
            case R.id.tv_download:
                // Updates that are not APK files reuse the browser button's handler, which opens
                // mWebUrl.
                if (updateStatus.isApkFile) {
                    checkNetworkAndDownload();
                } else {
                    browserButton.callOnClick();
                }
                break;
            case R.id.iv_close:
                dismissUpdate();
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a status there is nothing to show, so the screen closes before any field of it
        // is read.
        if (updateStatus == null) {
            finish();
            return;
        }
        fillUpdateContent();
        if (updateStatus.isApkFile) {
            startApkLoading();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscriber methods are live during everything
        // the base class does in onCreate.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to ApkInstaller together with the current APK path, so
        // updateStatus must not be null here.
        ApkInstaller.handleResult(requestCode, resultCode, this, updateStatus.mApkPath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkLoading(ApkLoadStatus updateStatus) {
        progressBar.setProgress(updateStatus.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkSizeResult(ApkSizeData as) {
        // An APK that already exists shows a full bar; otherwise the bar resets to 0. The size
        // text is set in both cases.
        if (as.isexist) {
            progressBar.setProgress(maxProgress);
        } else {
            progressBar.setProgress(0);
        }
        apkSizeText.setText(as.getSizeMB());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkLoaded(VersionCheckStatus updateStatus) {
        // Only status 5 is acted on. Other status events reaching this subscriber, such as the
        // status 3 posted by dismissUpdate, leave the screen unchanged.
        if (updateStatus.status == 5) {
            progressBar.setProgress(maxProgress);
            downloadButton.setEnabled(true);
            downloadButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
            this.updateStatus = updateStatus;
            ApkInstaller.install(this, this.updateStatus.mApkPath);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdown();
            // shutdown stops new submissions; shutdownNow also interrupts running tasks and drops
            // the ones still queued.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button, so a forced update cannot be left with back either.
        dismissUpdate();
    }

}
