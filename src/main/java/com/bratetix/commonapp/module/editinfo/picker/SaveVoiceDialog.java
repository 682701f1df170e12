/*
 * Small bottom sheet with save and cancel options that tells a SaveVoiceListener when save is
 * tapped. BaseDialog's hooks inflate dialog_save_voice, find both TextViews, size the window at
 * 0.8f from the bottom and make this dialog their click handler. Any click closes the dialog; only
 * tv_save_voice also calls the listener.
 */
package com.bratetix.commonapp.module.editinfo.picker;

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
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class SaveVoiceDialog extends BaseDialog {

    private TextView cancelView;
    private TextView saveVoiceView;
    private SaveVoiceListener listener;

    public void setListener(SaveVoiceListener listener) {
        this.listener = listener;
    }

    public SaveVoiceDialog(@NonNull Context context) {
        super(context);
    }

    public SaveVoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected SaveVoiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // No other id is checked; a cancel tap just falls through to cancel().
        if (vid == R.id.tv_save_voice) {
            if (listener != null) {
                listener.onSaveVoiceClicked();
            }
        }
        // Cancels after the listener returns, so the callback runs while the dialog is still
        // attached.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        saveVoiceView = (TextView) findViewById(R.id.tv_save_voice);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_save_voice);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        saveVoiceView.setOnClickListener(this);
    }


    /**
     * The empty default method lets a caller leave save unhandled without a null check.
     */
    public static class SaveVoiceListener {
        public void onSaveVoiceClicked() {

        }

    }
}
