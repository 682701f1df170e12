/*
 * A bottom-anchored dialog whose layout is set, window placed and cancel view wired through
 * BaseDialog's setup hooks. Any click that reaches onClick dismisses it.
 */
package com.bratetix.commonapp.module.room.viewer.video.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.viewer.video.upload.VideoUploader;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 上传点评视频的底部对话框
 */
public class UploadDialog extends BaseDialog {
    private VideoUploader.UploadCallback listener;

    public UploadDialog(Activity activity) {
        super(activity);
    }

    public void setListener(VideoUploader.UploadCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_upload);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The arguments 1, 0 and Gravity.BOTTOM are passed to initWindow, which pins the window to
        // the bottom edge.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Only the cancel view is registered here, and onClick dismisses for whichever view calls
        // it, so a tap on cancel closes the dialog.
        findViewById(R.id.upload_cancel_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
