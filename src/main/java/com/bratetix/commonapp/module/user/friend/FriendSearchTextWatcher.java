/*
 * Debounces the friend list search box through the activity's handler. Every edit cancels any
 * pending message 0. Then either the empty search is sent at once, or message 0 is queued after
 * activity.debounceDelay.
 */
package com.bratetix.commonapp.module.user.friend;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches 1 s after the last edit; clearing the box shows the full lists again at once.
 */
class FriendSearchTextWatcher implements TextWatcher {
    final FriendListActivity activity;

    FriendSearchTextWatcher(FriendListActivity activity) {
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
            // Because the queued message was dropped first, an empty box triggers only this
            // immediate call and no delayed search for the earlier text.
            activity.sendEmptySearch();
        } else {
            ((Handler) activity.handler).sendEmptyMessageDelayed(0, activity.debounceDelay);
        }
    }
}
