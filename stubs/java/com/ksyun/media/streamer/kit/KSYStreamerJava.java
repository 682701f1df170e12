package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Stand-in for the KSY streamer SDK's KSYStreamerJava (camera preview, push to a URL, local
 * recording). Calls succeed and nothing is captured, encoded or sent (a recording is a small file with no frames); the info listener is told
 * what the device reports: 1000 when the camera preview is up, 0 when the stream is open and 1
 * when the record file is open.
 */
public class KSYStreamerJava {

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    public boolean isValid = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final AudioFilterMgt audioFilterMgt = new AudioFilterMgt();
    private final AudioFilterMgt bgmAudioFilterMgt = new AudioFilterMgt();
    private OnInfoListener onInfoListener;
    private int cameraFacing;
    private int previewWidth;
    private int previewHeight;
    private boolean previewing;
    private boolean streaming;
    private boolean recording;

    public KSYStreamerJava(Context context) {
    }

    private void reportInfo(int what) {
        handler.post(() -> {
            if (onInfoListener != null) {
                onInfoListener.onInfo(what, 0, 0);
            }
        });
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * The listener is dropped here, so no error ever reaches the app, whereas the SDK reports its
     * failures through it.
     */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setDisplayPreview(GLSurfaceView view) {
    }

    public void setUrl(String url) {
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetResolution(int width, int height) {
    }

    public void setPreviewFps(float fps) {
    }

    public void setTargetFps(float fps) {
    }

    public void setVideoKBitrate(int initial, int max, int min) {
    }

    public void setAudioSampleRate(int sampleRate) {
    }

    public void setAudioKBitrate(int kBitrate) {
    }

    public void setEncodeMethod(int method) {
    }

    public void setRotateDegrees(int degrees) {
    }

    public void setIFrameInterval(float seconds) {
    }

    public void setEnableRepeatLastFrame(boolean enable) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void setAudioOnly(boolean audioOnly) {
    }

    public void setFrontCameraMirror(boolean mirror) {
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public boolean isFrontCamera() {
        return cameraFacing == 1;
    }

    /**
     * Only the stored facing flips between 0 and 1 here; the SDK also switches the camera that
     * feeds the preview.
     */
    public void switchCamera() {
        cameraFacing = 1 - cameraFacing;
    }

    public void toggleTorch(boolean on) {
    }

    /**
     * The SDK opens the camera and draws into the view given to setDisplayPreview; here this only
     * sets the flag and posts info 1000.
     */
    public void startCameraPreview() {
        previewing = true;
        reportInfo(1000);
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public boolean isCameraPreviewing() {
        return previewing;
    }

    public void startStream() {
        streaming = true;
        reportInfo(0);
    }

    public void stopStream() {
        streaming = false;
    }

    public void startRecord(String path) {
        recording = true;
        // The recording, as the device leaves it at path: a small MP4 file (its "ftyp" box) with no frames.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        } catch (java.io.IOException e) {
            recording = false;
            return;
        }
        reportInfo(1);
    }

    public void stopRecord() {
        recording = false;
    }

    public boolean isRecording() {
        return streaming || recording;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void releasePAfter() {
        previewing = false;
        streaming = false;
        recording = false;
        onInfoListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public AudioFilterMgt getAudioFilterMgt() {
        return audioFilterMgt;
    }

    public AudioFilterMgt getBGMAudioFilterMgt() {
        return bgmAudioFilterMgt;
    }
}
