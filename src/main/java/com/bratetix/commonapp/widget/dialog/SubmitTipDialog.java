/*
 * Two-button confirmation dialog whose title, message and confirm label are chosen by an integer
 * type set through setType. showForType fills in the texts on every show, after super.show(), so
 * type and hint may change between shows and take effect on the next one. Both buttons notify the
 * optional SubmitTipCallback and then cancel the dialog.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

/**
 * 提示 对话框
 */
public class SubmitTipDialog extends BaseDialog {
    /**
     * Type codes accepted by setType. Any other value, including the default 0, falls through to
     * the upload-failure text.
     */
    public static final int TYPE_LOGOUT = 1;
    public static final int TYPE_EXIT = 2;
    public static final int TYPE_XUANJUE_EXIT = 3;
    public static final int TYPE_AUTH = 4;
    public static final int TYPE_MERGE_AUTH = 5;
    private TextView titleView;
    private TextView tipView;
    private TextView noView;
    private TextView okView;

    private int type;
    private SubmitTipCallback listener;
    /**
     * Read only by the two auth branches; every other type ignores it.
     */
    private String hint;

    public SubmitTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        noView = (TextView) findViewById(R.id.tv_no);
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Guarded so that a layout missing one of the buttons only skips that listener.
        if (okView != null) {
            okView.setOnClickListener(this);
        }

        if (noView != null) {
            noView.setOnClickListener(this);

        }
    }

    private void showForType() {
        // Example: with setType(4) and no hint, the title is hidden, the message is the
        // mergeauth_hint2 string and the confirm button gets its fixed auth label.
        switch (type) {
            case TYPE_LOGOUT:
                showLogoutTip();
                break;
            case TYPE_EXIT:
                showExitTip();
                break;
            case TYPE_XUANJUE_EXIT:
                showXuanjueExit();
                break;
            case TYPE_AUTH:
                showAuthHint();
                break;
            case TYPE_MERGE_AUTH:
                showMergeAuthHint();
                break;
            // Also reached when setType was never called, because type starts at 0.
            default:
                showReportFail();
                break;
        }
    }

    private void showReportFail() {
        titleView.setText("报名失败");
        tipView.setText("您未上传个人介绍视频，无法报名。请先上传个人视频");
        okView.setText("去上传");
    }

    private void showXuanjueExit() {
        titleView.setText("温馨提示");
        tipView.setText(getContext().getString(R.string.room_push_xuanjue_exit_tip));
        okView.setText("退出");
    }

    private void showExitTip() {
        titleView.setText("温馨提示");
        tipView.setText(getContext().getString(R.string.room_push_exit_tip));
        okView.setText("退出");
    }

    private void showLogoutTip() {
        titleView.setText("退出登录");
        tipView.setText("确定要退出吗？");
        okView.setText("确定");
    }

    /**
     * 显示需要认证的对话框
     */
    private void showAuthHint() {
        titleView.setVisibility(View.GONE);
        if (!StringUtil.isEmptyOrNull(hint)) {
            tipView.setText(hint);
            // With a caller-supplied hint, the dialog ignores back presses and outside touches, so
            // it closes only through its buttons.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } else {
            tipView.setText(getContext().getString(R.string.mergeauth_hint2));
        }
        okView.setText("去认证");
    }

    /**
     * 显示 merge模式 需要认证 的对话框
     */
    private void showMergeAuthHint() {
        titleView.setVisibility(View.GONE);
        if (!StringUtil.isEmptyOrNull(hint)) {
            tipView.setText(hint);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } else {
            // Differs from showAuthHint only in this fallback string.
            tipView.setText(getContext().getString(R.string.mergeauth_hint4));
        }
        okView.setText("去认证");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The callback runs before cancel(), while the dialog is still showing. Clicks on any
        // other view reach only super.onClick.
        switch (v.getId()) {
            // 确认
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
            case R.id.tv_no:
                if (listener != null) {
                    listener.onCancel();
                }
                cancel();
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void show() {
        super.show();
        // The texts are recomputed on every show, so a dialog reused with a different type or hint
        // shows the new content.
        showForType();
    }

    /**
     * @param type 设置提示框内容
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(SubmitTipCallback listener) {
        this.listener = listener;
    }

    /**
     * Both methods are empty, so callers override only the reaction they need.
     */
    public static class SubmitTipCallback {
        public void onConfirm() {

        }

        public void onCancel() {
        }

    }
}
