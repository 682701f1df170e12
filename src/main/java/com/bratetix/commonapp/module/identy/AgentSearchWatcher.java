/*
 * Re-filters the agent list after each edit of the search text, passing the full current text
 * rather than the changed span; the two earlier callbacks do nothing.
 */
package com.bratetix.commonapp.module.identy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the agents on every change of the search text.
 */
class AgentSearchWatcher implements TextWatcher {
    final AgentChooseActivity activity;

    AgentSearchWatcher(AgentChooseActivity activity) {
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
        activity.filterAgents(s.toString());
    }
}
