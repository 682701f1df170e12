/*
 * Relays keyboard show and hide events to the video activity. The keyboard height becomes the
 * input bar's bottom margin, and 0 is passed when the keyboard hides, so the bar drops back down.
 */
package com.bratetix.commonapp.module.course.activity;

import com.bratetix.commonapp.widget.view.edit.EditTextWatcher;

class SoftKeyboardListener extends EditTextWatcher {
    final VideoPlayAvtivity activity;

    SoftKeyboardListener(VideoPlayAvtivity videoPlayAvtivity) {
        activity = videoPlayAvtivity;
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.setBottomMargin(0);
    }

    @Override
    public void onKeyboardShow(int keyboardHeight) {
        super.onKeyboardShow(keyboardHeight);
        activity.setBottomMargin(keyboardHeight);
    }
}
