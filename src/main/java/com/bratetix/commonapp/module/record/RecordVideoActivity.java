/*
 * Records a short front-camera clip through the KSY streamer with beauty filtering and a circular
 * progress bar of up to 15 seconds. Starting writes an mp4 under the video record folder and
 * schedules a ticker that adds 250 ms to elapsed and posts a ProgressData on the EventBus. The
 * main-thread subscriber updates the bar and, past the limit, clicks the stop control. Stopping
 * ends the recording and finishes the screen, then either opens the publish screen or, when a from
 * value was passed, posts an UploadVideoData from onDestroy. Back and close are ignored while
 * recording, and pausing stops a recording in progress.
 */
package com.bratetix.commonapp.module.record;

import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.config.DataPaths;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordVideoActivity extends BaseRouterActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener {


    private ImageView lightButton;
    private ImageView closeButton;
    private ImageView cameraButton;
    private CircleProgressBar progressBar;
    private ImageView startButton;
    private RelativeLayout stopLayout;
    private FrameLayout glContainer;

    /**
     * One instance is posted on every tick; it carries no data and only signals that elapsed
     * changed.
     */
    private ProgressData progressData;
    private boolean recording = false;
    /**
     * Set by stopRecording when a from value exists, so onDestroy knows to post the upload event.
     */
    private boolean pendingUpload=false;
    /**
     * Limit in milliseconds, compared against elapsed.
     */
    private int maxDuration = 15 * 1000;
    /**
     * Written by the scheduler thread and read on the main thread in onProgressChange, hence
     * volatile. Only the single scheduler thread increments it.
     */
    private volatile int elapsed = 0;
    private int interval = 250;
    private ScheduledExecutorService scheduler;

    protected GLSurfaceView glView;
    private KSYStreamerJava streamer;

    private String from;
    private String projectId;
    private boolean isProjectDynamic;
    private String videoPath;
    private UploadVideoData uploadData;
    private BeautyHelper beautyHelper;
    private boolean torchOn;

    public RecordVideoActivity() {
        progressData = new ProgressData();
    }

    /**
     * On the front camera the torch is left alone and only the icon is reset to off. On the back
     * camera, torchOn and the icon flip together.
     */
    private void toggleLight() {
        boolean front = streamer.isFrontCamera();
        if (front) {

            lightButton.setImageResource(R.drawable.light_videorecord_no);
        } else {
            if (torchOn) {
                streamer.toggleTorch(false);
                torchOn = false;
                lightButton.setImageResource(R.drawable.light_videorecord_no);
            } else {
                streamer.toggleTorch(true);
                torchOn = true;
                lightButton.setImageResource(R.drawable.light_videorecord_on);
            }

        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            from = intent.getStringExtra("from");
            projectId = intent.getStringExtra("project_id");
            isProjectDynamic = intent.getBooleanExtra("is_project_dynamic", false);
        }
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // glContainer must already be set by findViews, because initStreamer adds the preview
        // surface to it.
        initStreamer();
    }

    private void initStreamer() {
        // Sets up the streamer with its preview surface, capture and encoding settings and the
        // front camera, then attaches this activity as info and error listener.
        streamer = new KSYStreamerJava(this);
        glView = new GLSurfaceView(this);
        glView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glContainer.addView(glView);
        streamer.setDisplayPreview(glView);
        streamer.setUrl("rtmp://xxx.xxx.xx/xxx/xxx?xxx=xxx.xxx.xxx");// placeholder URL

        streamer.setPreviewResolution(480, 0);
        streamer.setTargetResolution(480, 0);
        streamer.setPreviewFps(15);
        streamer.setTargetFps(15);
        streamer.setVideoKBitrate(600, 800, 400);
        streamer.setAudioSampleRate(44100);
        streamer.setAudioKBitrate(48);
        streamer.setEncodeMethod(3);
        streamer.setRotateDegrees(0);
        streamer.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        streamer.getAudioFilterMgt().setFilter((List) null);
        streamer.getBGMAudioFilterMgt().setFilter((List) null);
        streamer.setOnInfoListener(this);
        streamer.setOnErrorListener(this);

        // beauty is skipped only when an expiry date is set and has passed
        String typestr = "";
        if (!StringUtil.isEmptyOrNull(typestr) && DateUtil.getCurrentDayMS() > DateUtil.formatDate(typestr, "yyyy-MM-dd")) {
            return;
        }
        // BeautyHelper wraps the streamer. It stays null when the early return above fires, which
        // is why every later use checks for null.
        beautyHelper = new BeautyHelper(streamer);
        beautyHelper.initRoomBeauty(this);
        beautyHelper.initActivity(this);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        lightButton = findViewById(R.id.iv_light);
        closeButton = findViewById(R.id.iv_close);
        cameraButton = findViewById(R.id.iv_camera);
        progressBar = findViewById(R.id.cpb_progress);
        startButton = findViewById(R.id.iv_start);
        stopLayout = findViewById(R.id.stopRL);
        glContainer = findViewById(R.id.glViewFL);

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_video);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);


        startButton.setOnClickListener(this);
        stopLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (recording) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_camera:
                // Switching from the back camera turns the torch off first and resets its icon, so
                // torchOn never stays true on the front camera.
                if (streamer.isFrontCamera()) {
                    streamer.switchCamera();
                } else {
                    if (torchOn) {
                        streamer.toggleTorch(false);
                        torchOn = false;
                        lightButton.setImageResource(R.drawable.light_videorecord_no);
                    }
                    streamer.switchCamera();
                }
                break;
            case R.id.iv_start:
                startRecording();
                break;

            case R.id.stopRL:
                stopRecording();
                break;
            case R.id.iv_close:
                // Close is ignored while recording, as in onBackPressed, leaving the stop control
                // as the only way out.
                if (recording) {
                    return;
                }
                finish();
                break;
            case R.id.iv_light:
                toggleLight();
                break;
        }
    }

    private void startRecording() {
        // mkdir creates only the last folder, so its parent directory must already exist for the
        // file to be written.
        File folder = new File(DataPaths.VIDEO_RECORD_DIR);
        if (!folder.exists()) {
            folder.mkdir();
        }
        UserCache uc = UserCache.getInstance();
        UserCache user = uc.getCache();
        // The file name is the cached user's id, an underscore and the current time in
        // milliseconds, followed by .mp4.
        videoPath = folder + "/" + user.userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        streamer.startRecord(videoPath);
        stopLayout.setVisibility(View.VISIBLE);
        scheduleProgress();
    }

    private void scheduleProgress() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // Progress is reset before the ticker starts. recording is set here, so the back and close
        // guards take effect along with the countdown.
        elapsed = 0;
        progressBar.setProgress(elapsed);
        progressBar.setMax(maxDuration);
        recording = true;

        // The first tick runs immediately, so the bar shows 250 ms at once. With the 15000 ms
        // limit, onProgressChange stops on the first event that sees elapsed above 15000, normally
        // the 61st tick at 15250.
        scheduler.scheduleAtFixedRate(new ProgressRunnable(), 0, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * Does not stop the ticker: later ticks are dropped because recording is false, and onDestroy
     * shuts the scheduler down. With no from value the publish screen opens right away; otherwise
     * the upload waits for onDestroy.
     */
    private void stopRecording() {
        streamer.stopRecord();
        stopLayout.setVisibility(View.INVISIBLE);
        recording = false;

        Intent intent = new Intent();
        intent.putExtra("VIDEOPATH", videoPath);
        intent.putExtra("project_id", projectId);
        intent.putExtra("is_project_dynamic", isProjectDynamic);

        if (TextUtils.isEmpty(from)) {
            ActivityRouter.of("PUBLISHVIDEOACTIVITY").start(RecordVideoActivity.this, intent);
        } else {
            pendingUpload=true;
        }
        finish();
    }

    /**
     * Called from the tick handler once the limit passes. It stops the ticker, then clicks the
     * stop control so the normal stopRecording path ends the recording and closes the screen.
     */
    private void stopProgress() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        recording = false;
        stopLayout.callOnClick();

        elapsed = 0;
        progressBar.setProgress(elapsed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscriber is in place before the base class's
        // creation steps run.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The beauty config is saved before the helper is destroyed. The upload event goes out
        // last, after unregistering, carrying the finished recording's path.
        if (beautyHelper != null) {
            beautyHelper.saveBaseBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }

        EventBus.getDefault().unregister(this);
        if (streamer != null) {
            streamer.releasePAfter();
        }
        // Posts only when a from value was passed and stopRecording ran, so closing without
        // recording posts nothing.
        if (!StringUtil.isEmptyOrNull(from) && pendingUpload) {
            if (uploadData == null) {
                uploadData = new UploadVideoData();
            }
            uploadData.path = videoPath;
            uploadData.from = from;
            EventBus.getDefault().post(uploadData);
        }
        super.onDestroy();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        if (streamer != null) {
            // The camera preview restarts on every resume, matching the streamer's pause in
            // onPause.
            streamer.startCameraPreview();
            streamer.onResume();
        }
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        // Leaving mid-recording goes through the stop control, which keeps the clip and finishes
        // the activity before the streamer is paused.
        if (recording) {
            stopLayout.callOnClick();
        }

        if (streamer != null) {
            streamer.onPause();
        }
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // Ticks that still arrive after stopping are dropped here.
        if (!recording) {
            return;
        }

        // elapsed is read at handling time, so a late event can see more than one tick's increase.
        if (elapsed > maxDuration) {
            stopProgress();
        } else {
            progressBar.setProgress(elapsed);
        }
    }


    @Override
    public void onInfo(int what, int msg1, int msg2) {

    }

    @Override
    public void onError(int what, int msg1, int msg2) {

    }

    private class ProgressRunnable implements Runnable {
        /**
         * Runs on the scheduler's single thread.
         */
        public void run() {
            elapsed += interval;
            EventBus.getDefault().post(progressData);
        }
    }

    private class ProgressData implements Serializable {

    }
}
