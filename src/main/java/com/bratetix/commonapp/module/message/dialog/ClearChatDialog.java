/*
 * Builds a two-button AlertDialog whose positive button hands the decision to the
 * ClearChatCallback set through setListener, while the negative button only dismisses, so nothing
 * is cleared unless the callback acts on it.
 */
package com.bratetix.commonapp.module.message.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Asks whether to clear the chat history.
 */
public class ClearChatDialog extends AlertDialog {
    private ClearChatCallback listener;

    public ClearChatDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.clear_chat_dialog_tip));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm_ok), (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.message_dialog_cancel), (dialog, which) -> dismiss());
    }

    public void setListener(ClearChatCallback listener) {
        this.listener = listener;
    }

    /**
     * The default onConfirm is empty, so a caller overrides only the callback it needs.
     */
    public static class ClearChatCallback {
        public void onConfirm() {
        }
    }
}
