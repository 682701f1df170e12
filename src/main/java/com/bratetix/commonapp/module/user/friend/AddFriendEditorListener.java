/*
 * When the keyboard's search action fires, hides the soft input for the activity's search field
 * and runs doSearch; it returns false for every action, so the event is never marked as consumed.
 */
package com.bratetix.commonapp.module.user.friend;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AddFriendEditorListener implements TextView.OnEditorActionListener {

    final AddFriendActivity activity;

    AddFriendEditorListener(AddFriendActivity addFriendActivity) {
        activity = addFriendActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideSoftInput(activity.searchEdit);
            activity.doSearch();
        }
        return false;
    }
}
