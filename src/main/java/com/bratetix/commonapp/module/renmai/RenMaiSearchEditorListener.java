/*
 * On the keyboard's search action, hides the soft keyboard for the activity's search field and
 * then runs searchByInput on that activity.
 */
package com.bratetix.commonapp.module.renmai;

import android.view.KeyEvent;
import android.widget.TextView;

class RenMaiSearchEditorListener implements TextView.OnEditorActionListener {

    RenMaiSearchEditorListener(RenMaiKuActivity activity) {
        this.activity = activity;
    }

    final RenMaiKuActivity activity;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3) {
            this.activity.hideSoftInput(this.activity.searchEdit);
            this.activity.searchByInput();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
