/*
 * Bottom-anchored chooser offering take-video, local-video and cancel entries. A tap on an entry
 * calls the matching VideoTypeCallback method, if a callback was set, and the dialog then cancels
 * itself. The hooks inflate dialog_video_type, find the three text views and the parentCL layout,
 * size the window from that layout, and attach this dialog as the click handler. The entries are
 * used without null checks, so the layout must contain all three.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 视频上传 选择
 */
public class VideoTypeDialog extends BaseDialog {
    private TextView cancelView;
    private TextView takeVideoView;
    private TextView localVideoView;
    /**
     * May be absent, so onInitViews checks it for null before reading its attributes.
     */
    private AttrConstraintLayout parentLayout;

    private VideoTypeCallback listener;

    public VideoTypeDialog(@NonNull Context context) {
        super(context);
    }

    protected VideoTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public VideoTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }

    public void setListener(VideoTypeCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        takeVideoView = (TextView) findViewById(R.id.tv_take_video);
        localVideoView = (TextView) findViewById(R.id.tv_local_video);
        parentLayout = (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_video_type);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // A dialog width attribute on the layout overrides the 0.8f fallback; the gravity is
        // bottom either way.
        if (parentLayout != null && parentLayout.getAttrs().hasDialogWidth()) {
            initWindow(parentLayout.getAttrs().getDialogWidth(), 0f, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0f, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        localVideoView.setOnClickListener(this);
        takeVideoView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // tv_cancel has no case here and only reaches the cancel call below.
        switch (v.getId()) {
            case R.id.tv_take_video:// 拍视频
                if (listener != null) {
                    listener.onTakeVideo();
                }
                break;
            case R.id.tv_local_video://本地
                if (listener != null) {
                    listener.onLocalVideo();
                }
                break;
        }
        // Every click ends here, after any callback has returned, so a callback never runs after
        // the dialog has been cancelled by the same tap.
        this.cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * No-op defaults let a caller override just one of the two choices.
     */
    public static class VideoTypeCallback {
        public void onTakeVideo() {

        }

        public void onLocalVideo() {

        }
    }
}
