/*
 * Runs AddProducerWithSearchActivity's search when the keyboard's search action fires, hiding the
 * soft keyboard first.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProducerSearchEditorListener implements TextView.OnEditorActionListener {
    final AddProducerWithSearchActivity activity;

    ProducerSearchEditorListener(AddProducerWithSearchActivity addProducerWithSearchActivity) {
        activity = addProducerWithSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //判断键盘回车按钮
            activity.hideSoftInput(activity.searchEdit);
            activity.doSearch();
        }


        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
