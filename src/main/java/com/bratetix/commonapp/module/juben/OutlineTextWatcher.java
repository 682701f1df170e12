/*
 * Guards the activity's outlineEdit field against going past 1000 characters: text that is too
 * long is cut back with a toast, and any text within the limit updates outlineNumText.
 */
package com.bratetix.commonapp.module.juben;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class OutlineTextWatcher implements TextWatcher {
    private static final int OUTLINE_MAX = 1000;
    final PublishPlayActivity activity;
    OutlineTextWatcher(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.outlineEdit.getText().toString();
        if (content.length() > OUTLINE_MAX) {
            activity.showToast(String.format(activity.getString(R.string.publish_play_num_hint), OUTLINE_MAX));
            // A 1005-character paste becomes its first 1000 characters. setText calls this watcher
            // again, and that inner pass, finding no excess, sets the counter.
            activity.outlineEdit.setText(content.subSequence(0, OUTLINE_MAX));
            activity.outlineEdit.requestFocus();
            // Places the cursor after the last kept character, which is valid because the text is
            // now exactly 1000 long.
            activity.outlineEdit.setSelection(OUTLINE_MAX);
            return;
        }
        activity.outlineNumText.setText(String.format(activity.getString(R.string.publish_play_outline_num), content.length(), OUTLINE_MAX));
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
