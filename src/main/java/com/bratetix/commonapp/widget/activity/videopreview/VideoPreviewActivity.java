/*
 * Builds a VideoView in code as the whole content view and plays the VIDEOPATH file as soon as
 * data is initialised. The screen closes by itself when playback completes.
 */
package com.bratetix.commonapp.widget.activity.videopreview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Plays a local video (VIDEOPATH) full screen before it is published.
 */
public class VideoPreviewActivity extends BaseTitleActivity {
    private String videoPath;
    private VideoView videoView;

    /**
     * Starts the preview from any activity, putting the path in the VIDEOPATH extra that
     * parseIntent reads.
     */
    public static void start(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("VIDEOPATH", videoPath);
        activity.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent it) {
        super.parseIntent(it);
        videoPath = it.getStringExtra("VIDEOPATH");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        // The view is created here, not from a layout, so initData can use it afterwards.
        videoView = new VideoView(this);
        setContentView(videoView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        videoView.setVideoPath(videoPath);
        // The screen finishes itself when playback reaches the end.
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
