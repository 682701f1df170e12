/*
 * Shows a one-button tip whose text and window placement are set by the caller. setStyle picks the
 * placement when the views are initialized, and setTipText works both before and after creation.
 * Any click that reaches onClick closes the dialog; when the click came from the yes button, the
 * optional ConfirmListener is called first.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class TipDialog extends BaseDialog {
    public static final int STYLE_CENTER = 1;
    public static final int STYLE_BOTTOM = 2;
    private TextView yesView;
    private String tipText;
    private ImageView iconView;
    private TextView tipView;
    private int style;
    private ConfirmListener callback;

    /**
     * Read only in onInitViews, so it takes effect only when set before the dialog's views are
     * initialized.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setTipText(this.tipText);
    }

    /**
     * Before the views exist only the text is stored; afterOnCreate applies it once tipView has
     * been found.
     */
    public void setTipText(String tipText) {
        this.tipText = tipText;
        if (this.tipView != null) {
            this.tipView.setText(this.tipText);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
        cancel();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        tipView = findViewById(R.id.tv_tip);
        iconView = findViewById(R.id.iv_tip_icon);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // STYLE_BOTTOM docks the window at the bottom. Any other value, including the default 0
        // when setStyle was never called, uses the centered placement.
        if (style == STYLE_BOTTOM) {
            initWindow(1, 0, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0, Gravity.CENTER);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_miyou_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (yesView != null) {
            yesView.setOnClickListener(this);
        }
    }

    /**
     * Does nothing by default; override onConfirm to act on the yes button.
     */
    public static class ConfirmListener {
        public void onConfirm() {

        }

    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TipDialog(@NonNull Context context) {
        super(context);
    }
}
