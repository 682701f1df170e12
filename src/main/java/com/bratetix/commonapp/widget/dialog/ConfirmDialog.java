/*
 * A platform AlertDialog with one positive button labelled from R.string.confirm_ok; a tap runs
 * the optional listener first, then closes the dialog.
 */
package com.bratetix.commonapp.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * A message the user confirms with one button.
 */
public class ConfirmDialog extends AlertDialog {
    private DialogButtonListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm_ok), (dialog, which) -> {
            // Dialogs shown only as a notice have no listener.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(CharSequence content) {
        setMessage(content);
    }

    /**
     * May be set or replaced at any time before the tap, since the click handler reads the field
     * only when it runs.
     */
    public void setListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Its default is empty, so callers override only onConfirm.
     */
    public static class DialogButtonListener {
        public void onConfirm() {
        }
    }
}
