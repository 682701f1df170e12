/*
 * An AlertDialog whose confirm button calls the MessageDialogListener that was set, and whose
 * cancel button dismisses the dialog.
 */
package com.bratetix.commonapp.module.message.activity;

import android.app.AlertDialog;
import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Asks whether to unfollow the long-pressed friend.
 */
public class MessageDialog extends AlertDialog {
    private MessageDialogListener listener;

    public MessageDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.message_dialog_unfollow));
        // listener is read when the button is tapped, so setListener must be called before the
        // dialog is confirmed.
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm_ok), (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.message_dialog_cancel), (dialog, which) -> dismiss());
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm does nothing by default; callers subclass this and override it.
     */
    public static class MessageDialogListener {
        public void onConfirm() {
        }
    }
}
