/*
 * Keeps DynamicDetailActivity's input offset in step with the comment box. Typing records the
 * start position given by the watcher, and clearing the box drops the reply target and resets the
 * offset to zero.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.widget.view.edit.EditTextWatcher;

class DynamicDetailEditListener extends EditTextWatcher {

    final DynamicDetailActivity activity;

    DynamicDetailEditListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int start) {
        super.onInput(start);
        DynamicDetailActivity.setInputOffset(activity, start);
    }

    @Override
    public void onClear() {
        super.onClear();
        activity.replyTargetId = null;
        DynamicDetailActivity.setInputOffset(activity, 0);
    }
}
