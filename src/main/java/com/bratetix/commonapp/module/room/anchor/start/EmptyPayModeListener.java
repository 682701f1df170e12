/*
 * Radio-group listener that ignores every check change; it holds the view but never reads it.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.widget.RadioGroup;

class EmptyPayModeListener implements RadioGroup.OnCheckedChangeListener {

    final StartShowView view;

    EmptyPayModeListener(StartShowView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
