/*
 * Tip dialog with a message and yes/no buttons. Setters store the button texts and the yes-button
 * visibility, and each show pushes them into the views. The window placement is decided in
 * onInitViews from type: TYPE_FULL_WIDTH gives a full-width bottom window, and every other value
 * gives a centered one. Any click cancels the dialog, and only the yes button first reports
 * onConfirm to the optional VipTipCallback.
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

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

/**
 * 会员专享 对话框
 */
public class VipTipDialog extends BaseDialog {
    public static final int MODE_DEFAULT = 1;
    /**
     * TYPE_NONE and TYPE_DEFAULT both get the centered window; only TYPE_FULL_WIDTH changes the
     * placement.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 1;

    /**
     * 全宽，底部显示
     */
    public static final int TYPE_FULL_WIDTH = 2;
    private TextView tipView;
    private TextView yesView;
    private TextView noView;

    private String tip;
    private String noText;
    private String yesText;
    /**
     * Read only in onInitViews, so it must be set before that hook runs. Later calls leave the
     * window where it is.
     */
    private int type;
    private int mode = TYPE_NONE;
    /**
     * Starts as true, so the yes button shows unless it is hidden explicitly.
     */
    private boolean yesVisible = true;


    private VipTipCallback listener;

    public VipTipDialog(@NonNull Context context) {
        super(context);
    }

    protected VipTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public VipTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param type 设置提示框类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param s 否 按钮 显示内容
     */
    public void setNoText(String s) {
        this.noText = s;
    }

    /**
     * @param s 提示内容
     */
    public void setTip(String s) {
        this.tip = s;
    }

    /**
     * @param s 是 按钮 显示内容
     */
    public void setYesText(String s) {
        this.yesText = s;
    }

    public void setYesVisible(boolean view) {
        this.yesVisible = view;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = (TextView) findViewById(R.id.tv_tip);
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_vip_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Example: setType(2) gives initWindow(1f, 0f, Gravity.BOTTOM), while setType(1) or no
        // call at all (type 0) gives initWindow(0.8f, 0f, Gravity.CENTER).
        if (type == TYPE_FULL_WIDTH) {
            initWindow(1f, 0f, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0f, Gravity.CENTER);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (yesView != null) {
            yesView.setOnClickListener(this);
        }

        if (noView != null) {
            noView.setOnClickListener(this);

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 确认
            case R.id.tv_yes:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        // Also reached for tv_no and any other view, so the no button closes the dialog without a
        // callback.
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void show() {
        super.show();
        // Null or empty strings keep the text from the layout rather than blanking it; the same
        // rule applies to both button texts.
        if (!StringUtil.isEmptyOrNull(tip)) {
            tipView.setText(tip);
        }
        if (!StringUtil.isEmptyOrNull(yesText)) {
            yesView.setText(yesText);
        }

        // Applied on every show, so toggling setYesVisible between shows takes effect on the next
        // one.
        if (yesVisible) {
            yesView.setVisibility(View.VISIBLE);
        } else {
            yesView.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmptyOrNull(noText)) {
            noView.setText(noText);
        }
    }

    public void setListener(VipTipCallback listener) {
        this.listener = listener;
    }

    public static class VipTipCallback {
        public void onConfirm() {

        }
    }
}
