/*
 * Not a Dialog itself: it keeps the title, options and listener, and builds a fresh platform
 * AlertDialog on each show call, so changes made through the setters take effect on the next show.
 */
package com.bratetix.commonapp.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers a list of options under a title; the one tapped goes to the listener with its position.
 */
public class OptionPickerDialog {
    private final Context context;
    private String title;
    private List<String> options = new ArrayList<>();
    private OptionListener listener;

    public OptionPickerDialog(Context context) {
        this.context = context;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's list rather than a copy; it must not be null, because show converts it to
     * an array.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    // which is the tapped row's index, so options.get(which) matches the label
                    // shown; the platform list closes the dialog after the tap.
                    if (listener != null) {
                        listener.onOptionSelected(options.get(which), which);
                    }
                })
                .show();
    }

    public static class OptionListener {
        public void onOptionSelected(String option, int index) {
        }
    }
}
