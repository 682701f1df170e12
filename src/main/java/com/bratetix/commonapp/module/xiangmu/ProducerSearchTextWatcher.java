/*
 * Shows the normal producer list again once the search box is cleared; typing itself starts no
 * search here, and the activity keeps whatever it shows.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.text.Editable;
import android.text.TextWatcher;

import lib.util.StringUtil;

/**
 * Clearing the search box goes back to the normal list of producers.
 */
class ProducerSearchTextWatcher implements TextWatcher {
    final AddProducerWithSearchActivity activity;

    ProducerSearchTextWatcher(AddProducerWithSearchActivity activity) {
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
        // A box holding only spaces passes this check if StringUtil treats it as non-empty.
        if (StringUtil.isEmptyOrNull(s.toString())) {
            activity.showNormalList();
        }
    }
}
