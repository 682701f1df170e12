/*
 * A centred two-button dialog built from dialog_act_start_error that the back key and outside
 * touches cannot dismiss. BaseDialog's hooks inflate the layout, find the two buttons and attach
 * this dialog as their listener; onSetListener depends on onFindView having set both fields.
 * Either button calls the optional ConfirmCallback's onConfirm and then cancels the dialog.
 */
package com.bratetix.commonapp.module.hot.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class StartErrorDialog extends BaseDialog {

    private ConfirmCallback callback;

    private TextView cancelView;
    private TextView confirmView;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public StartErrorDialog(@NonNull Context context) {
        super(context);
    }

    public StartErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected StartErrorDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The callback runs before cancel(); with no callback set, a tap just closes the dialog, and
     * cancel() also fires any cancel listener given to the three-argument constructor.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
        // Both buttons notify the callback and close the dialog
        if (callback != null) {
            callback.onConfirm();
        }
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_ok);
    }

    /**
     * With cancelable and outside-touch dismissal off, the two buttons are the only way to close
     * the dialog.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_act_start_error);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * A class with an empty default rather than an interface, so callers override only onConfirm;
     * an unset callback is handled by the null check in onClick.
     */
    public static class ConfirmCallback {
        public void onConfirm() {

        }
    }

}
