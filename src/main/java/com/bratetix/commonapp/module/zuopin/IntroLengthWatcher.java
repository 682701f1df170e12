/*
 * Caps the intro field at 500 characters and keeps its counter label current as the user types.
 */
package com.bratetix.commonapp.module.zuopin;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class IntroLengthWatcher implements TextWatcher {

    final PublishZuoPinActivity activity;

    IntroLengthWatcher(PublishZuoPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself, not s, so the check sees the full current text.
        String text = activity.introEdit.getText().toString();
        int length = text.length();
        int max = 500;

        // Pasting to 503 chars: toast, cut to 500, cursor at end; setText re-fires this watcher,
        // whose else branch then refreshes the counter.
        if (length > max) {
            activity.showToast(String.format(activity.getString(R.string.publish_zuopin_num_hint), max));
            activity.introEdit.setText(text.substring(0, max));
            activity.introEdit.requestFocus();
            activity.introEdit.setSelection(max);
        } else {
            activity.introNumText.setText(String.format(activity.getString(R.string.publish_zuopin_intro_num), text.length(), max));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
