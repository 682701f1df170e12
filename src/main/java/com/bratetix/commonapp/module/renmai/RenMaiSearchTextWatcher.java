/*
 * Debounces the search box through the activity's handler, using message 0.
 */
package com.bratetix.commonapp.module.renmai;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches 1 s after the last edit; clearing the box asks for the full list at once.
 */
class RenMaiSearchTextWatcher implements TextWatcher {
    final RenMaiKuActivity activity;

    RenMaiSearchTextWatcher(RenMaiKuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Dropping the pending message first means only the last edit searches: typing a and then
        // ab within the delay leaves one message, for ab.
        activity.handler.removeMessages(0);
        if (s.length() == 0) {
            // No message is queued here, so an empty box is not searched again later.
            activity.searchAll();
        } else {
            activity.handler.sendEmptyMessageDelayed(0, activity.delayMillis);
        }
    }
}
