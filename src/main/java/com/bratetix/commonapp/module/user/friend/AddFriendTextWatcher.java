/*
 * Debounces the add-friend search box through the activity's handler. Each edit first cancels any
 * pending message 0. An empty box then removes the search fragment at once, and any other text
 * queues message 0 for the handler after activity.debounceDelay.
 */
package com.bratetix.commonapp.module.user.friend;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches 1 s after the last edit; clearing the box removes the search results.
 */
class AddFriendTextWatcher implements TextWatcher {
    final AddFriendActivity activity;

    AddFriendTextWatcher(AddFriendActivity activity) {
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
        ((Handler) activity.handler).removeMessages(0);
        if (s.length() == 0) {
            // The pending message was removed just above, so clearing the box cannot be followed
            // by a late search for the old text.
            activity.removeSearchFragment();
        } else {
            ((Handler) activity.handler).sendEmptyMessageDelayed(0, activity.debounceDelay);
        }
    }
}
