/*
 * On the keyboard's search action, hides the soft input for FriendListActivity's search field and
 * broadcasts its text through sendSearch; it returns false for every action, so the event is never
 * marked as consumed.
 */
package com.bratetix.commonapp.module.user.friend;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {

    final FriendListActivity activity;

    SearchEditorListener(FriendListActivity friendListActivity) {
        activity = friendListActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideSoftInput(activity.searchEdit);
            activity.sendSearch();
        }
        return false;
    }
}
