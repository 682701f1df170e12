/*
 * Two-button confirmation dialog for taking a mic seat. Its tip and button labels come from
 * setters and otherwise keep the layout's own text. The setters only store strings, and onStart
 * copies each non-null one onto its view, so they must be called before the dialog starts. A click
 * on either button closes the dialog and then reports confirm or cancel.
 */
package com.bratetix.commonapp.module.room.popup.mic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 上麦的确认：申请上麦、接受上麦邀请。未设置的文字用申请上麦的默认文字。
 */
public class MicConfirmDialog extends BaseDialog {
    private String tip;
    private String okText;
    private String cancelText;
    private Listener listener;

    public MicConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_mic_confirm);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        findViewById(R.id.tv_mic_ok).setOnClickListener(this);
        findViewById(R.id.tv_mic_cancel).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tip != null) {
            ((TextView) findViewById(R.id.tv_mic_tip)).setText(tip);
        }
        if (okText != null) {
            ((TextView) findViewById(R.id.tv_mic_ok)).setText(okText);
        }
        if (cancelText != null) {
            ((TextView) findViewById(R.id.tv_mic_cancel)).setText(cancelText);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the null check, so a click closes the dialog even when no listener is
        // set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_mic_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public void setTip(String p0) {
        tip = p0;
    }

    public void setOkText(String p0) {
        okText = p0;
    }

    public void setCancelText(String p0) {
        cancelText = p0;
    }

    public void setListener(MicConfirmDialog.Listener p0) {
        listener = p0;
    }

    public static class Listener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
