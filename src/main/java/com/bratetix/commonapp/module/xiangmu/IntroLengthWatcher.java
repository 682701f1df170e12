/*
 * Keeps the intro EditText of PublishProjectActivity at 100 characters and refreshes its counter
 * after each change.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class IntroLengthWatcher implements TextWatcher {
    final PublishProjectActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    IntroLengthWatcher(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = this.activity.introEdit.getText().toString();
        // Over the limit, a toast shows the limit and the text is cut back to its first 100
        // characters. setText fires this watcher again, and that second pass updates the counter
        // because the length is then 100.
        if (text.length() > 100) {
            this.activity.showToast(String.format(this.activity.getString(R.string.publish_project_num_hint), 100));
            this.activity.introEdit.setText(text.substring(0, 100));
            this.activity.introEdit.requestFocus();
            // Moves the cursor to the end of the shortened text.
            this.activity.introEdit.setSelection(100);
            return;
        }
        this.activity.introCountText.setText(String.format(this.activity.getString(R.string.publish_project_intro_num), text.length(), 100));
    }
}
