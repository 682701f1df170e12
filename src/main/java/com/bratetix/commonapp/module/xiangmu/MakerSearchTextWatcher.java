package com.bratetix.commonapp.module.xiangmu;

import android.text.Editable;
import android.text.TextWatcher;

import lib.util.StringUtil;

/**
 * Searches makers half a second after typing stops (through the activity's handler, message 0 =
 * SEARCH); clearing the box goes back to the normal list.
 */
class MakerSearchTextWatcher implements TextWatcher {
    final AddMakerWithSearchActivity activity;

    MakerSearchTextWatcher(AddMakerWithSearchActivity activity) {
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
        activity.handler.removeMessages(0);
        if (StringUtil.isEmptyOrNull(s.toString())) {
            activity.showNormalList();
        } else {
            activity.handler.sendEmptyMessageDelayed(0, 500);
        }
    }
}
