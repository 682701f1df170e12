/*
 * Bottom-anchored chooser with camera, dcim and cancel entries that forwards the picked entry to a
 * PhotoTypeCallback and then closes itself. The base-class hooks inflate dialog_photo_type, look
 * up the three text views and the parentCL layout, size the window, and register this dialog as
 * the click handler for the entries. onSetListener uses the looked-up views without null checks,
 * so it relies on onFindView having run first. The listener is optional and may be set at any time
 * before a click.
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
 * 头像，图片上传 选择
 */
public class PhotoTypeDialog extends BaseDialog {
    private TextView cancelView;
    private TextView cameraView;
    private TextView dcimView;
    private AttrConstraintLayout parentLayout;

    /**
     * Read at click time, so a listener replaced while the dialog is open is used on the next
     * click.
     */
    private PhotoTypeCallback listener;

    public PhotoTypeDialog(@NonNull Context context) {
        super(context);
    }

    protected PhotoTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public PhotoTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }

    public void setListener(PhotoTypeCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cameraView = (TextView) findViewById(R.id.tv_camera);
        dcimView = (TextView) findViewById(R.id.tv_dcim);
        parentLayout = (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photo_type);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // The width comes from the layout's dialog width attribute when the layout exists and
        // declares one; otherwise 0.8f is used. In both cases the window sits at the bottom.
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
        dcimView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:// 拍照
                if (listener != null) {
                    listener.onCamera();
                }
                break;
            case R.id.tv_dcim://本地
                if (listener != null) {
                    listener.onDcim();
                }
                break;
        }
        // Runs for every click, including cancel and any other view, and only after any callback
        // has returned.
        this.cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * A concrete class with empty methods, so a caller overrides only the choice it handles and
     * the other one stays a no-op.
     */
    public static class PhotoTypeCallback {
        public void onCamera() {

        }

        public void onDcim() {

        }
    }
}
