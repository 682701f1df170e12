/*
 * Shows the price text in a TextView built in code, with no layout file. Tapping the text closes
 * the dialog and then tells the listener, if one is set. setContent may be called before or after
 * the view exists.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 付费房开始收费的提示：显示价格文字，点一下确认并关闭
 */
public class PayBeginDialog extends BaseDialog {
    private String content;
    private TextView contentText;
    private Listener listener;

    public PayBeginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // The whole dialog is this one TextView, so the entire content area responds to a tap.
        contentText = new TextView(getContext());
        setContentView(contentText);
        contentText.setText(content);
        contentText.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so a listener that opens another dialog
            // does not stack it over this one.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
        // Before the view is built, only the field is stored, and the stored text is applied when
        // the view is created.
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    public String getContent() {
        return content;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A plain class with a no-op method, so a caller overrides only onConfirm.
     */
    public static class Listener {
        public void onConfirm() {
        }
    }
}
