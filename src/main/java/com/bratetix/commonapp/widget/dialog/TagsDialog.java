/*
 * A platform AlertDialog holding one EditText built in code; the confirm button passes that text,
 * with outer whitespace trimmed, to the listener if one is set.
 */
package com.bratetix.commonapp.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.bratetix.commonapp.R;

/**
 * Asks for a work's tags (free words separated by commas) and hands them to the callback.
 */
public class TagsDialog extends AlertDialog {
    private TagsDialogCallback listener;

    public TagsDialog(Context context) {
        super(context);
        EditText input = new EditText(context);
        input.setHint(R.string.tags_dialog_hint);
        setView(input);
        // The text goes out as typed; splitting on commas is left to the callback, and the
        // platform closes the dialog after the click.
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm_ok), (dialog, which) -> {
            if (listener != null) {
                listener.onTagsSelected(input.getText().toString().trim());
            }
        });
    }

    public void setListener(TagsDialogCallback listener) {
        this.listener = listener;
    }

    public static class TagsDialogCallback {
        public void onTagsSelected(String tags) {
        }
    }
}
