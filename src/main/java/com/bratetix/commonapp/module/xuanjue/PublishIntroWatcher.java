/*
 * Text watcher that caps the publish activity's intro at 1000 characters and keeps its counter
 * text current.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class PublishIntroWatcher implements TextWatcher {
    final PublishXuanJueActivity activity;

    PublishIntroWatcher(PublishXuanJueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.introEdit.getText().toString();
        int numberLength = content.length();
        // Over the cap, a toast names the limit, the text is cut to its first 1000 characters and
        // the cursor moves to the end. setText fires this watcher again, which then updates the
        // counter, e.g. a paste that makes 1005 characters ends at 1000 with the counter at 1000
        // of 1000.
        if (numberLength > 1000) {
            activity.showToast(String.format(activity.getString(R.string.publish_xuanjue_txt_num_hint), 1000));
            activity.introEdit.setText(content.substring(0, 1000));
            activity.introEdit.requestFocus();
            activity.introEdit.setSelection(1000);
        } else {

            activity.introNumText.setText(String.format(activity.getString(R.string.publish_xuanjue_intro_num), content.length(), 1000));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
