/*
 * Enforces a 1000-character cap on the activity's bioEdit field and keeps bioNumText showing the
 * current length against that cap. Each change reads the field itself rather than the passed
 * sequence, then either truncates the text or refreshes the counter.
 */
package com.bratetix.commonapp.module.juben;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class BioTextWatcher implements TextWatcher {
    private static final int BIO_MAX = 1000;
    final PublishPlayActivity activity;
    BioTextWatcher(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.bioEdit.getText().toString();
        if (content.length() > BIO_MAX) {
            activity.showToast(String.format(activity.getString(R.string.publish_play_num_hint), BIO_MAX));
            // setText runs this watcher again, now with exactly 1000 characters, so that nested
            // call skips this branch and sets the counter to 1000 of 1000.
            activity.bioEdit.setText(content.subSequence(0, BIO_MAX));
            activity.bioEdit.requestFocus();
            activity.bioEdit.setSelection(BIO_MAX);
            return;
        }
        activity.bioNumText.setText(String.format(activity.getString(R.string.publish_play_bio_num), content.length(), BIO_MAX));
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
